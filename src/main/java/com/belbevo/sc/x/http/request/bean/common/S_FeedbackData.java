/*
 * Carries a single feedback text string, stored unchanged; with the no-argument constructor it
 * stays null until setFeedbackText fills it.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_FeedbackData
{
    private String feedbackText;//意见或建议内容

    public S_FeedbackData(String feedbackText)
    {
        this.feedbackText = feedbackText;
    }

    public S_FeedbackData()
    {
    }

    public String getFeedbackText()
    {
        return feedbackText;
    }

    public void setFeedbackText(String feedbackText)
    {
        this.feedbackText = feedbackText;
    }
}
