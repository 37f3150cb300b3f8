/*
 * Holds a list of comment entries together with a separate total count; each entry is a bean of
 * six strings. Nothing ties totalCount to datas, so the count may differ from the list size.
 */
package com.belbevo.sc.x.http.callback.bean.data;

import java.util.List;

public class AllCarCommentsData {
    /**
     * Not derived from datas; it stays 0 until set, even when the list has items.
     */
    private int totalCount;
    /**
     * Null until set; getDatas returns this same list object, so changes made through it alter
     * this instance.
     */
    private List<CarCommentsData> datas;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CarCommentsData> getDatas() {
        return datas;
    }

    public void setDatas(List<CarCommentsData> datas) {
        this.datas = datas;
    }

    /**
     * A non-static inner class, so each instance is bound to an AllCarCommentsData and must be
     * created as outer.new CarCommentsData(); creating one without an outer instance does not
     * compile.
     */
    public class CarCommentsData {
        private String evaluateContent;
        private String evaluateTime;
        private String evaluateLabel;
        private String memberName;
        /**
         * evaluateStar and evaluateTime are kept as strings, so any numeric or date use needs
         * parsing by the caller.
         */
        private String evaluateStar;
        private String memberHeadPhoto;

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }

        public String getEvaluateTime() {
            return evaluateTime;
        }

        public void setEvaluateTime(String evaluateTime) {
            this.evaluateTime = evaluateTime;
        }

        public String getEvaluateLabel() {
            return evaluateLabel;
        }

        public void setEvaluateLabel(String evaluateLabel) {
            this.evaluateLabel = evaluateLabel;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getEvaluateStar() {
            return evaluateStar;
        }

        public void setEvaluateStar(String evaluateStar) {
            this.evaluateStar = evaluateStar;
        }

        public String getMemberHeadPhoto() {
            return memberHeadPhoto;
        }

        public void setMemberHeadPhoto(String memberHeadPhoto) {
            this.memberHeadPhoto = memberHeadPhoto;
        }
    }
}
