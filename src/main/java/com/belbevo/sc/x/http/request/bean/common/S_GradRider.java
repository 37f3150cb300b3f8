/*
 * Carries an order rating with an order id, star count and text, all strings set once by the
 * constructor and read back unchanged.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_GradRider
{
    // 订单id
    private String orderId;

    // [评价星数]
    private String evaluationStars;

    // [评价内容]
    private String evaluationText;

    /**
     * Unlike S_GradPassenger there is no label field to fill.
     */
    public S_GradRider(String orderId, String evaluationStars, String evaluationText)
    {
        this.orderId = orderId;
        this.evaluationStars = evaluationStars;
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

    public String getEvaluationText()
    {
        return evaluationText;
    }
}
