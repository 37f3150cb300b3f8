/*
 * Shows a paged list of bill rows in a RecyclerView, loaded from the bill endpoint. onCreate sets
 * up the list, title bar and swipe refresh, then starts a refresh. requestData is the one path for
 * both pull-to-refresh and load-more, and it is driven by the shared page counter. On success,
 * each R_Bill becomes a DealBean and the merged list replaces the adapter data. The adapter asks
 * for more rows through onRecyclerViewLoadMore, which puts its footer into the loading state
 * before requesting the next page.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.belbevo.sc.x.R
import com.belbevo.sc.x.db.bean.DealBean
import com.belbevo.sc.x.event.HttpErrorEvent
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Bill
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_Page
import com.belbevo.sc.x.reuse.viewHolder.BillLoadMoreViewHolder
import com.belbevo.sc.x.reuse.viewHolder.DealViewHolder
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.simpleKotlin.refreshState
import com.belbevo.sc.x.view.TitleBar
import kotlinx.android.synthetic.main.activity_bill.*

class BillActivity : BaseActivity(),
    RecyclerViewAdapter2.IOnLoadMoreListener {


    companion object {
        /**
         * Builds an explicit Intent with no extras; the caller is the one that starts it.
         */
        fun getStartActivity(activity: BaseActivity): Intent {
            return Intent(activity, BillActivity::class.java)
        }
    }

    private var list:List<DealBean>?=null


    // Created on first use in onCreate: rows use DealViewHolder under view type 0, and a
    // BillLoadMoreViewHolder footer is shown with load-more enabled.
    private val adapter:RecyclerViewAdapter2<DealBean> by lazy {
        RecyclerViewAdapter2<DealBean>(layoutInflater).apply {
            addHolder(DealViewHolder(), 0)
            setCanLoadMore(true)
            setLoadMoreViewHolder(BillLoadMoreViewHolder())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill)

        StatusBarUtils.from(this)
            .setLightStatusBar(true)
            .setTransparentStatusbar(true)
            .setActionbarView(findViewById<TitleBar>(R.id.titleBar))
            .process()

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The adapter's load-more requests come back to this activity through
        // onRecyclerViewLoadMore.
        adapter.setOnLoadMoreListener(this)

        // The first listener closes the screen and the second is a no-op.
        titleBar.setOnTitleBarClickListener(View.OnClickListener {
            finish()
        }, View.OnClickListener {  })




        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                requestData(true)
            }
        })

        requestData(true)
    }

    // Overwritten before every request. onCreate starts with a refresh, so the first page sent is
    // 1.
    private var page = 1

    private fun requestData(isPullToRefresh:Boolean) {
        // A refresh restarts at page 1 and a load-more advances one page. The failure handler
        // steps back, so a retry asks for the same page again.
        if (isPullToRefresh) {
            page = 1
        } else {
            page ++
        }
        registerDestroyCancelHttpAction(
            SimpleHttpAction(HttpMethods.METHOD_BILL)
                .callback(
                    SimpleCallback(R_Bill::class.java)
                        .succeed(object :SimpleCallback.RequestSucceed{
                            override fun succeed(message: String?, data: Any?) {
                                // The result is cast to a list, and each element is cast to R_Bill
                                // and converted. The target is a mutable ArrayList, so the rows
                                // already shown can be inserted in front of it.
                                val list = (data as List<*>).mapTo(ArrayList<DealBean>()) { DealBean.parse(it as R_Bill) }

                                // Receives only the size of the newly received page, before any
                                // merge, together with the page size 10 that the check below also
                                // uses.
                                adapter.refreshState(swipeRefreshLayout, list.size, 10)
                                if (!isPullToRefresh) {
                                    // Old rows go first, so the new page is appended. Example: 25
                                    // rows on screen plus 10 received gives 35, with the original
                                    // 25 at the start.
                                    list.addAll(0, adapter.datas)
                                }

                                setViewData(list)
                                // A full first page of 10 or more rows chains straight into
                                // loading page 2, without waiting for the user to scroll.
                                if (isPullToRefresh && list.size >= 10) {
                                    onRecyclerViewLoadMore()
                                }
                            }
                        })
                        .failed(object : SimpleCallback.RequestFailed{
                            override fun failed(event: HttpErrorEvent?): Boolean {
                                // A failed refresh leaves page at 1 and keeps the list on screen
                                // unchanged.
                                swipeRefreshLayout.isRefreshing = false
                                if (!isPullToRefresh) {
                                    page --
                                    adapter.setLoadMoreState(RecyclerViewAdapter2.LoadMoreState.ERROR)
                                }
                                return false
                            }
                        })
                )
                .post(S_Page(page))
        )
    }

    override fun onRecyclerViewLoadMore() {
        // Marks the footer as loading; requestData(false) then moves page forward by one.
        adapter.setLoadMoreState(RecyclerViewAdapter2.LoadMoreState.LOADING)
        requestData(false)
    }

    private fun setViewData(listData:List<DealBean>) {
        // Replaces the whole data set; after a load-more, the list passed in already contains the
        // earlier rows.
        adapter.datas = listData
    }
}
