/*
 * A RecyclerView adapter that shows a data list plus extra rows: "peculiar" rows pinned at
 * positions supplied by callbacks, an empty placeholder and a trailing load-more row.
 * getItemViewType gives the extra rows view types near Integer.MAX_VALUE and leaves ordinary rows
 * to onGetItemType. onCreateViewHolder then turns each type into a BaseHideViewHolder wrapping a
 * BaseViewHolder, which receives data in onBindViewHolder. Binding subtracts the peculiar rows
 * that come before a position to find the datas index. Loading more starts from a scroll listener
 * installed in onAttachedToRecyclerView, so setCanLoadMore and setOnLoadMoreListener must be
 * called before the adapter is attached.
 */
package com.belbevo.sc.x.utils;

import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belbevo.sc.x.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public class RecyclerViewAdapter2<D> extends RecyclerView.Adapter<RecyclerViewAdapter2.BaseHideViewHolder> {

    private RecyclerView recyclerView;
    private final LayoutInflater layoutInflater;
    private List<D> datas = new ArrayList<>();
    /*
     * 独有的位置 & holder
     * */
    private Map<IPeculiarPosition, IPeculiarHolder> peculiarHolders = new ArrayMap<>();
    /**
     * Maps each peculiar holder to its view type. The key is the holder, so adding the same holder
     * at two positions leaves only the newest type here.
     */
    private Map<IPeculiarHolder, Integer> peculiarTypeMap = new ArrayMap<>();
    /**
     * This counter only grows, so a removed holder's type is never reused.
     */
    private int peculiarTypeCount;

    /*
     * 第一次调用onCreateViewHolder
     * 用来辨别 ViewCreateHolder 和 ViewBindHolder
     * */
    private boolean isOnCreateViewHolder = true;

    /*
     * ItemViewCreator
     * 为每一种viewType创建一种 创建item界面 的视图
     * */
    private SparseArray<ICreateItemView<D>> createHolders = new SparseArray<>(3);

    private IOnGetItemType onGetItemType;
    private OnItemClickListener<D> onItemClickListener;
    private OnItemChildClickListener<D> onItemChildClickListener;

    public RecyclerViewAdapter2(final LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    /**
     * The position callback is queried on every type lookup and bind, so a peculiar row can move
     * as the callback's result changes.
     */
    public void addPeculiarHolder(@NotNull IPeculiarPosition position, @NotNull IPeculiarHolder holder) {
        peculiarHolders.put(position, holder);
        // Each call takes the next type down from MAX_VALUE - 6, so the first holder gets MAX_VALUE -
        // 6 and the second MAX_VALUE - 7. These stay below the reserved types.
        peculiarTypeMap.put(holder, Integer.MAX_VALUE - 6 - peculiarTypeCount++);
    }

    /**
     * The method reference creates a new key object, so a row added this way can only be removed
     * through its holder.
     */
    public void addPeculiarHolder(@NotNull Function0<Integer> lambda, @NotNull IPeculiarHolder holder) {
        peculiarHolders.put(lambda::invoke, holder);
        peculiarTypeMap.put(holder, Integer.MAX_VALUE - 6 - peculiarTypeCount++);
    }

    /**
     * Only the first entry that uses this holder is removed. Its view type is kept while another
     * position still uses the same holder.
     */
    public void removePeculiarHolder(@NotNull IPeculiarHolder holder) {
        for (Map.Entry<IPeculiarPosition, IPeculiarHolder> en : peculiarHolders.entrySet()) {
            if (en.getValue() == holder) {
                peculiarHolders.remove(en.getKey());
                break;
            }
        }
        if (!peculiarHolders.containsValue(holder)) {
            peculiarTypeMap.remove(holder);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<D> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<D> onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    /**
     * While this is true, getItemCount adds one row whether or not datas is empty.
     */
    private boolean isEmpty;

    public void setEmpty(boolean empty) {
        this.isEmpty = empty;
    }

    /**
     * The reserved types are MAX_VALUE, MAX_VALUE - 1 and MAX_VALUE - 2. Peculiar types start at
     * MAX_VALUE - 6, so caller types passed to addHolder must stay below that range.
     */
    private static final int TYPE_EMPTY = Integer.MAX_VALUE - 1;
    private static final int TYPE_PECULIAR = Integer.MAX_VALUE - 2;
    private EmptyViewHolder emptyHolder;

    public void setEmptyViewHolder(EmptyViewHolder emptyHolder) {
        this.emptyHolder = emptyHolder;
    }

    private static final int TYPE_LOAD_MORE = Integer.MAX_VALUE;
    private LoadMoreViewHolder loadMoreHolder;

    public void setLoadMoreViewHolder(LoadMoreViewHolder loadMoreHolder) {
        this.loadMoreHolder = loadMoreHolder;
    }


    private IOnLoadMoreListener onLoadMoreListener;

    public void setOnLoadMoreListener(IOnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnGetItemType(IOnGetItemType onGetItemType) {
        this.onGetItemType = onGetItemType;
    }

    public void setOnLoadMoreClickListener(OnLoadMoreClickListener onLoadMoreClickListener) {
        this.onLoadMoreClickListener = onLoadMoreClickListener;
    }

    public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener) {
        this.onEmptyClickListener = onEmptyClickListener;
    }

    private OnLoadMoreClickListener onLoadMoreClickListener;
    private OnEmptyClickListener onEmptyClickListener;

    /*
     * 为指定的viewType注册item视图的创建器
     * */
    public void addHolder(ICreateItemView<D> creator, int viewType) {
        createHolders.put(viewType, creator);
    }

    public List<D> getDatas() {
        return datas;
    }

    /**
     * The input is copied before clearing, so setDatas(getDatas()) keeps its items instead of
     * emptying itself.
     */
    public void setDatas(List<D> datas) {
        List<D> source = datas != null ? new ArrayList<>(datas) : null;
        this.datas.clear();
        if (source != null) {
            this.datas.addAll(source);
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<D> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Here position is an index into datas, not an adapter position, and an index outside 0 to
     * size throws.
     */
    public void addDatas(int position, List<D> datas) {
        if (datas != null) {
            this.datas.addAll(position, datas);
        }
        notifyDataSetChanged();
    }

    private boolean isCanLoadMore;
    private RecyclerView.OnScrollListener loadMoreScrollListener;

    public void setCanLoadMore(boolean canLoadMore) {
        isCanLoadMore = canLoadMore;
    }

    /**
     * Without a load-more holder this call does nothing.
     */
    public void setLoadMoreState(@LoadMoreState int state) {
        if (loadMoreHolder != null) {
            loadMoreHolder.setState(state);
        }
    }

    /**
     * Reports GONE when no load-more holder is set, so the scroll check can still run.
     */
    public @LoadMoreState
    int getLoadMoreState() {
        if (loadMoreHolder != null)
            return loadMoreHolder.getState();
        else {
            return LoadMoreState.GONE;
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The flag is read only at attach time. Enabling load more after the adapter is attached
        // installs no listener.
        if (isCanLoadMore)
            recyclerView.addOnScrollListener(loadMoreScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // A load starts when the user begins dragging (state 1, SCROLL_STATE_DRAGGING)
                    // while the last adapter row, the load-more row, is fully visible. There must
                    // also be data, no load already running or finished, and no empty state. The
                    // cast means the layout manager must be a LinearLayoutManager.
                    if (newState == 1 &&
                            (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) &&
                            getDatas().size() > 0 &&
                            getLoadMoreState() != LoadMoreState.NOMORE &&
                            getLoadMoreState() != LoadMoreState.LOADING &&
                            !isEmpty)
                    {
                        Log.i("Li_ke" , "加载中");
                        // The state is set to LOADING before the callback, so further drags are
                        // ignored until the listener sets another state. The listener must not be
                        // null here.
                        RecyclerViewAdapter2.this.setLoadMoreState(LoadMoreState.LOADING); //设置为这个：加载更多布局
                        onLoadMoreListener.onRecyclerViewLoadMore();
                    }
                }
            });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The listener is removed here so that a RecyclerView that is attached again does not get
        // two copies of it.
        if (loadMoreScrollListener != null) {
            recyclerView.removeOnScrollListener(loadMoreScrollListener);
            loadMoreScrollListener = null;
        }
        this.recyclerView = null;
    }

    @Override
    public BaseHideViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        isOnCreateViewHolder = true;
        ICreateItemView itemViewCreator;

        // Peculiar types are checked first. Their views get a holder with no bindHolder, and
        // onBindViewHolder returns before it touches these positions.
        if (peculiarTypeMap.containsValue(viewType)) { //优先独有
            for (Map.Entry<IPeculiarHolder, Integer> en : peculiarTypeMap.entrySet()) {
                if (en.getValue().intValue() == viewType) {
                    return new BaseHideViewHolder(en.getKey().createView(layoutInflater, parent));
                }
            }
            itemViewCreator = null;
        } else if (isEmpty && viewType == TYPE_EMPTY) {
            itemViewCreator = emptyHolder;
        } else if (isCanLoadMore && viewType == TYPE_LOAD_MORE) {
            itemViewCreator = loadMoreHolder;
        } else {
            itemViewCreator = createHolders.get(viewType);
        }
        // Every ordinary view type must have been registered through addHolder, or there is no
        // creator to call here.
        View view = itemViewCreator.createItemView(layoutInflater, parent);
        final BaseHideViewHolder holder = new BaseHideViewHolder(view);
        // Ordinary creators return a new bind holder for each row. The empty and load-more holders
        // return themselves, so each of them is a single shared instance.
        holder.bindHolder = itemViewCreator.createBindHolder();
        // ButterKnife binds the bind holder's annotated fields to views in this row before
        // initView runs.
        ButterKnife.bind(holder.bindHolder, holder.itemView);
        holder.bindHolder.initView(holder.itemView);
        // The click listeners are captured when the view is created, so they must be set before
        // the rows are first created.
        holder.bindHolder.childClickListener = onItemChildClickListener;
        if (holder.bindHolder instanceof EmptyViewHolder) {
            if (onEmptyClickListener != null)
                holder.itemView.setOnClickListener(v -> onEmptyClickListener.onEmptyClick());
        } else if (holder.bindHolder instanceof LoadMoreViewHolder) {
            if (onLoadMoreClickListener != null)
                holder.itemView.setOnClickListener(v -> onLoadMoreClickListener.onLoadMoreClick());
        } else if (onItemClickListener != null) {
            // The data and position are read at click time, so the click reports the row's latest
            // binding.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.bindHolder, (D) holder.bindHolder.data, holder.bindHolder.position));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseHideViewHolder holder, int position) {
        // Positions beyond the data and peculiar rows, such as the empty and load-more rows, get
        // no data binding.
        if (position >= datas.size() + peculiarHolders.size()) return;
        boolean isPeculiar = false;
        int peculiarCount = 0;
        // With peculiar rows at 0 and 3, position 5 counts 2 rows before it and binds datas[3].
        // Position 3 itself matches a peculiar row and is skipped.
        for (IPeculiarPosition lambda : peculiarHolders.keySet()) {
            if (lambda.getPosition() < position) {
                peculiarCount++;
            }
            if (lambda.getPosition() == position) {
                isPeculiar = true;
            }
        }
        if (isPeculiar) {
            return;
        }
        holder.bind(datas.get(position - peculiarCount), position - peculiarCount);
    }

    @Override
    public int getItemViewType(int position) {

        // With load more enabled, the last position is always the load-more row.
        if (isCanLoadMore && position + 1 >= getItemCount()) {
            return TYPE_LOAD_MORE;
        }
        // With isEmpty set and no data, every row except a trailing load-more row gets the empty
        // type.
        if (isEmpty && datas.size() == 0) {
            if (isCanLoadMore && loadMoreHolder.getState() == LoadMoreState.GONE)
                return TYPE_EMPTY;
            else {
                return TYPE_EMPTY;
            }
        }
        if (peculiarHolders.size() > 0) {
            for (IPeculiarPosition lambda : peculiarHolders.keySet()) {
                if (lambda.getPosition() == position) {
                    return peculiarTypeMap.get(peculiarHolders.get(lambda)).intValue();
                }
            }
        }

        // Without a type callback, the base adapter returns 0 for every ordinary row.
        if (onGetItemType != null) {
            return onGetItemType.getItemViewType(position);
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // With 5 items, load more on, isEmpty off and 2 peculiar rows, the count is 8.
        int count = datas != null ? datas.size() : 0;
        if (isCanLoadMore) {
            count += 1;
        }
        if (isEmpty) {
            count += 1;
        }
        if (isOnCreateViewHolder && peculiarHolders.size() > 0) {
            count += peculiarHolders.size();
        }
        return count;
    }

    /**
     * For peculiar rows bindHolder stays null, because those views are built without one.
     */
    public static class BaseHideViewHolder<D> extends RecyclerView.ViewHolder {

        private BaseViewHolder<D> bindHolder;

        BaseHideViewHolder(View itemView) {
            super(itemView);
        }

        public BaseViewHolder<D> getBindHolder() {
            return bindHolder;
        }

        /**
         * The data and position are stored before bind is called, so getData, getPosition and the
         * click handlers see the new values inside bind.
         */
        public void bind(D data, int position) {
            bindHolder.position = position;
            bindHolder.data = data;
            bindHolder.bind(data, position);
        }

    }

    public interface ICreateItemView<D> {
        View createItemView(LayoutInflater inflater, ViewGroup parent);

        BaseViewHolder<D> createBindHolder();
    }

    /**
     * A BaseViewHolder both creates the view and binds data. The instance passed to addHolder acts
     * as a factory, and createBindHolder decides whether each row gets a new instance.
     */
    public static abstract class BaseViewHolder<D> implements ICreateItemView<D> {
        private D data;
        private int position;
        private OnItemChildClickListener<D> childClickListener;

        public D getData() {
            return data;
        }

        public int getPosition() {
            return position;
        }

        protected void initView(View itemView) {
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(layoutId(), parent, false);
        }

        @Override
        public abstract BaseViewHolder<D> createBindHolder();

        @LayoutRes
        public abstract int layoutId();

        public abstract void bind(D data, int position);

        /**
         * Child views can route their clicks here. The listener receives the data and position
         * from the holder's last bind.
         */
        public void onItemChildClick(View v) {
            if (childClickListener != null) {
                childClickListener.onItemChildClick(this, getData(), getPosition(), v);
            }
        }
    }

    public interface IOnLoadMoreListener {
        void onRecyclerViewLoadMore();
    }

    public interface IOnGetItemType {
        int getItemViewType(int position);
    }

    public interface OnItemClickListener<D> {
        void onItemClick(BaseViewHolder<D> bindHolder, D bindData, int position);
    }

    public interface OnItemChildClickListener<D> {
        void onItemChildClick(BaseViewHolder<D> bindHolder, D bindData, int position, View childView);
    }

    public interface OnLoadMoreClickListener {
        void onLoadMoreClick();
    }

    public interface OnEmptyClickListener {
        void onEmptyClick();
    }

    /**
     * It keeps the inflated view so that setState can redraw it later. A state set before the view
     * exists reaches stateChange with a null view.
     */
    public abstract static class LoadMoreViewHolder extends BaseViewHolder<Object> {
        private @LoadMoreState
        int state;

        public LoadMoreViewHolder() {
        }

        protected abstract void stateChange(int state, View itemView);

        public void setState(@LoadMoreState int state) {
            this.state = state;
            stateChange(state, getItemView());
        }

        @Override
        public BaseViewHolder<Object> createBindHolder() {
            return this;
        }

        @Override
        public void bind(final Object data, int position) {
            ;
        }

        @Override
        public abstract int layoutId();

        private View itemView;

        protected View getItemView() {
            return itemView;
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup parent) {
            itemView = super.createItemView(inflater, parent);
            return itemView;
        }

        protected
        @LoadMoreState
        int getState() {
            return state;
        }
    }

    /**
     * It returns itself as the bind holder, so the one instance set through setEmptyViewHolder
     * serves the empty row.
     */
    public abstract static class EmptyViewHolder extends BaseViewHolder<Object> {

        @Override
        public BaseViewHolder<Object> createBindHolder() {
            return this;
        }

        @Override
        public void bind(Object data, int position) {
            ;
        }

        @Override
        public abstract int layoutId();
    }

    public static class SimpleEmptyViewHolder extends EmptyViewHolder {

        @Override
        public int layoutId() {
            return R.layout.item_empty;
        }
    }

    /**
     * initView runs an action at once if the view exists; otherwise it queues the action until
     * createView. The queue is kept after it runs, so every re-creation replays the same actions
     * on the new view.
     */
    public static abstract class BasePeculiarHolder implements IPeculiarHolder {
        private List<Runnable> initBlock;

        public View rootView;

        public void initView(Runnable action) {
            if (rootView != null) {
                action.run();
            } else {
                if (initBlock == null) {
                    initBlock = new LinkedList<>();
                }
                initBlock.add(action);
            }
        }

        protected abstract @LayoutRes
        int layoutId();

        @Override
        public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // Each createView replaces rootView, so actions run later through initView use the
            // most recently created view.
            rootView = inflater.inflate(layoutId(), parent, false);
            if (initBlock != null) {
                for (Runnable r : initBlock) {
                    r.run();
                }
            }
            return rootView;
        }
    }

    //加载更多状态：正在加载、无更多、加载错误、不显示
    @IntDef({LoadMoreState.LOADING, LoadMoreState.NOMORE, LoadMoreState.ERROR, LoadMoreState.GONE})
    public @interface LoadMoreState {
        // These are distinct arbitrary constants, kept apart from RecyclerView scroll state values
        // such as 1.
        int LOADING = 1971;
        int NOMORE = 1972;
        int ERROR = 1973;
        int GONE = 1974;
    }

    public interface IPeculiarPosition {   //一个类实现了这个接口的话就必须重写一遍抽象方法getPosition
        int getPosition();
    }

    public interface IPeculiarHolder {   //一个类实现了这个接口的话就必须重写一遍抽象方法createView
        View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);
    }


}
