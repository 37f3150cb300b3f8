/*
 * Carries a rating of an order: order id, star count, chosen labels and free text, all strings
 * fixed at construction because the class has no setters.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_GradPassenger
{
    // 订单id
    private String orderId;

    // [评价星数]
    private String evaluationStars;

    // [已选标签]
    private String evaluationLabel;

    // [评价内容]
    private String evaluationText;

    /**
     * Values are stored exactly as passed, so the caller formats the stars and labels, and a null
     * argument stays null.
     */
    public S_GradPassenger(String orderId, String evaluationStars, String evaluationLabel, String evaluationText)
    {
        this.orderId = orderId;
        this.evaluationStars = evaluationStars;
        this.evaluationLabel = evaluationLabel;
        this.evaluationText = evaluationText;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getEvaluationStars()
    {
        return evaluationStars;
    }

    public String getEvaluationLabel()
    {
        return evaluationLabel;
    }

    public String getEvaluationText()
    {
        return evaluationText;
    }
}
