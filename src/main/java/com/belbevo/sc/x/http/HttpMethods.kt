/*
 * Builds the full request URLs for the app's backend endpoints by joining a root address with a
 * fixed path, and exposes each one as a read-only string. Two Config flags choose the root.
 * IS_LOCATION_URL picks either a local-network address or the address read from the
 * "sharecar.backend" system property. IS_Wang_Xu picks between two local entries. The root getters
 * are re-evaluated on every read, but each endpoint val is computed only once, when the object is
 * first accessed. So the flags and Config.Url must already hold their final values by then, and
 * later changes do not reach the stored URLs.
 */
package com.belbevo.sc.x.http

import com.belbevo.sc.x.app.config.Config

/**
 * 存储具体的接口的拼接方法
 */
object HttpMethods {
    /**
     * 线下地址
     */
    private val IP = "192.168." + Config.Url + ":8080"

    private val TEST_URL_LOCATION = "http://" + IP + "/xdc-interface"

    /**
     * Local root that TEST_URL returns when Config.IS_Wang_Xu is true. It has the same value as
     * TEST_URL_LOCATION and Xu, so flipping that flag alone does not change the address any
     * endpoint uses.
     */
    private var Wang = "http://" + IP + "/xdc-interface"

    /**
     * Local root that TEST_URL returns when IS_Wang_Xu is false. The endpoint vals reach this
     * field through getters rather than a direct reference, so the compiler does not check
     * declaration order here. It must stay above the first endpoint val, or that initializer would
     * read the field before it is set and embed "null" in the URL.
     */
    private var Xu = "http://" + IP + "/xdc-interface"

    /**
     * 线上地址
     */
    private val REAL_URL = System.getProperty("sharecar.backend", "http://www.service-host.example") + "/xdc-interface"
    /**
     * Reads the same "sharecar.backend" system property as REAL_URL, so the two remote roots are
     * always equal. When the property is unset, System.getProperty returns the given default, and
     * "/xdc-interface" is appended to it. The property is read once, during object initialization,
     * so it must be set before HttpMethods is first touched.
     */
    private val REAL_URL_LOCATION = System.getProperty("sharecar.backend", "http://www.service-host.example") + "/xdc-interface"

    /**
     * Chooses the local root for ordinary endpoints. It is consulted only through BASE_URL, and
     * only when Config.IS_LOCATION_URL is true. As a getter it reads the flag at each call, but
     * the endpoint vals call it just once each.
     */
    private val TEST_URL: String
        get() = if (Config.IS_Wang_Xu) {
            Wang
        } else {
            Xu
        }

    private val BASE_URL: String
        get() = if (Config.IS_LOCATION_URL) TEST_URL else REAL_URL

    /**
     * Root for METHOD_UP_RIDER_LOCATION and METHOD_GET_RIDER_LOCATION, which append
     * "/timer/upload-driver-log" and "/timer/get-driver-log". In local mode it skips the
     * IS_Wang_Xu choice and goes straight to TEST_URL_LOCATION. Changing that constant therefore
     * moves only these two endpoints, while every other endpoint keeps following Wang or Xu.
     */
    private val BASE_URL_LOCATION: String
        get() = if (Config.IS_LOCATION_URL) TEST_URL_LOCATION else REAL_URL_LOCATION


    //获取服务器版本号
    val METHOD_UPDATE_VERSION: String = "$BASE_URL/check-program-update-controller"

    /**
     * 登录
     */
    val METHOD_LOGIN: String = "$BASE_URL/member-login-service"

    /**
     * 密码登录
     */
    val METHOD_LOGIN_PASSWORD: String = "$BASE_URL/member-login-by-password-controller"

    /**
     * 设置密码
     */
    val METHOD_SETTING_PASSWORD: String = "$BASE_URL/member-set-password-controller"

    /**
     * 查询个人资料
     */
    val METHOD_USER_DATA: String = "$BASE_URL/query-member-info-controller"

    /**
     * 调派订单计时
     */
    val METHOD_TAKE_ORDER_TIMER: String = "$BASE_URL/designate-timer-service"

    /**
     * 获取验证码
     */
    val METHOD_GET_VERIFICATION: String = "$BASE_URL/get-verification-code-service"

    /**
     * 城市列表
     */
    val METHOD_CITY_LIST: String = "$BASE_URL/query-city-list-controller"

    /**
     * 附近车辆列表
     */
    val METHOD_NEARBY_RIDER_LIST: String = "$BASE_URL/query-vehicle-list-controller"

    /**
     * 获取区域内城市选择
     */
    val METHOD_SELECT_LOCATION: String = "$BASE_URL/query-city-region-list-controller"

    /**
     * 乘客请求乘车，计算路程价格
     */
    val METHOD_CALCULATE_PRICE: String = "$BASE_URL/passenger-release-route-controller"

    /** 司机发单 */
    val METHOD_RELEASE_ROUTE: String = "$BASE_URL/driver-release-route-service"

    /**
     * 乘客叫车
     */
    val METHOD_CALL_CAR: String = "$BASE_URL/generate-order-controller"

    /**
     * 乘客叫车详情
     */
    val METHOD_CALL_CAR_DETAILS: String = "$BASE_URL/generate-appointment-order-controller"


    /**
     * 乘客取消订单
     */
    val METHOD_PASSENGER_CANCEL_ORDER: String = "$BASE_URL/passenger-cancel-route-controller"

    /**
     * 乘客已上车取消订单
     */
    val METHOD_PASSENGER_CANCEL_ORDER_IS_PICK: String = "$BASE_URL/passenger-cancel-order-controller"

    /**
     * 司机端模式设置
     */
    val METHOD_SET_RIDER_MODE1: String = "$BASE_URL/set-out-the-car-mode-controller"

    /**
     * 司机端查询模式
     */
    val METHOD_GET_RIDER_MODE1: String = "$BASE_URL/query-out-the-car-mode-controller"


    /**
     * 查询自己车的状态
     */
    val METHOD_RIDER_STATE: String = "$BASE_URL/query-vehicle-status-controller"

    /**
     * 司机出车
     */
    val METHOD_OUT_THE_CAR: String = "$BASE_URL/out-the-car-controller"

    /**
     * 司机收车
     */
    val METHOD_BACK_THE_CAR: String = "$BASE_URL/back-the-car-controller"

    /**
     * 请求司机接单
     */
    val METHOD_RIDER_GET_ORDER: String = "$BASE_URL/order-taking-service"

    /**
     * 扫码乘客上车
     */
    val METHOD_RIDER_CHECKED_PASSENGER_UP_CAR: String = "$BASE_URL/scan-qr-code-to-confirm-passengers-on-board-service"

    /**
     * 到达目的地
     */
    val METHOD_RIDER_ARRIVE_PASSENGER: String = "$BASE_URL/arrive-at-the-destination-service"

    /**
     * 选择目的地开始收款
     */
    val METHOD_RIDER_SELECT_ORDER_MONEY: String = "$BASE_URL/driver-to-destination-controller"

    /**
     * 结束订单开始收款
     */
    val METHOD_RIDER_OVER_ORDER_START_PROCEEDS: String = "$BASE_URL/closing-order-collecting-service"


    /**
     * 司机取消订单
     */
    val METHOD_RIDER_CANCEL_ORDER: String = "$BASE_URL/driver-cancel-route-service"
    /**
     * 司机取消预约订单
     */
    val METHOD_RIDER_CANCEL_ROUTE_ORDER: String =
        "$BASE_URL/driver-cancel-appointment-order-controller"

    /**
     * 获取实名认证失败原因
     */
    val AUTH_REAL_NAME_FAILED_CAUSE: String = "$BASE_URL/member-real-name-auth-failreason-controller"

    /**
     * 修改个人资料
     */
    val METHOD_CHANGE_USER_DATA: String = "$BASE_URL/modify-member-info-controller"

    /**
     * 获取车品牌首页
     */
    val METHOD_GET_CAR_CATEGORY_HOME: String = "$BASE_URL/get-car-brand-controller"

    /**
     * 获取车品牌列表
     */
    val METHOD_GET_CAR_CATEGORY_LIST: String = "$BASE_URL/get-car-Mode-Name-controller"

    /**
     * 提交实名认证
     */
    val METHOD_REAL_NAME_AUTH: String = "$BASE_URL/member-real-name-auth-controller"

    /**
     * 提交司机认证
     */
    val METHOD_RIDER_AUTH: String = "$BASE_URL/driver-license-certification-controller"

    /**
     * 个人车辆认证
     */
    val METHOD_ADD_CAR: String = "$BASE_URL/driver-own-vehicle-certification-controller"

    /**
     * 修改车辆信息
     */
    val METHOD_CHANGE_CAR: String = "$BASE_URL/driver-make-car-info-pirture-controller"

    /**
     * 上传司机位置信息
     */
    val METHOD_UP_RIDER_LOCATION: String = "$BASE_URL_LOCATION/timer/upload-driver-log"

    /**
     * 查询司机位置信息
     */
    val METHOD_GET_RIDER_LOCATION: String = "$BASE_URL_LOCATION/timer/get-driver-log"

    /**
     * 上传CID
     */
    val METHOD_UP_CID: String = "$BASE_URL/update-getui-cid"

    /**
     * 查询个人车辆列表
     */
    val METHOD_CAR_LIST: String = "$BASE_URL/query-driver-car-info-controller"

    /**
     * 设置当前出车车辆
     */
    val METHOD_SET_CURRENT_CAR: String = "$BASE_URL/car-start-controller"

    /**
     * 重载接单
     */
    val METHOD_LOADING_ORDER: String = "$BASE_URL/withdraw-from-reentry-app-controller"

    /**
     * 删除车辆
     */
    val METHOD_DELETE_CAR: String = "$BASE_URL/delete-car-controller"

    /**
     * 获取最近行程列表
     */
    val METHOD_LAST_JOURNEY_LIST: String = "$BASE_URL/get-list-of-user-trips-controller"

    /**
     * 获取行程详情列表
     */
    val METHOD_JOURNEY_DETAILS: String = "$BASE_URL/view-order-details-controller"

    /**
     * 获取乘客取消订单原因
     */
    val METHOD_PASSENGER_CANCEL_CAUSE: String = "$BASE_URL/passenger-cancel-order-reason-controller"

    /**
     * 开始支付
     */
    val METHOD_START_PAY: String = "$BASE_URL/order-pay-controller"

    /**
     * 司机评价乘客
     */
    val METHOD_RIDER_GRAD_PASSENGER: String = "$BASE_URL/driver-evaluation-passenger-controller"

    /**
     * 乘客评价司机
     */
    val METHOD_PASSENGER_GRAD_RIDER: String = "$BASE_URL/evaluation-driver-controller"

    /**
     * 乘客支付
     */
    val METHOD_PAY_WEIXIN: String = "$BASE_URL/wei-xin-order-pay-controller"


    /**
     * 拒绝调派实时订单策略
     */
    val METHOD_REPULSE_REAL_TIME_ORDER: String = "$BASE_URL/driver-rejection_order-controller"

    /**
     * 拒绝订单，提交拒绝理由
     */
    val METHOD_SUBMIT_WAY_REPULSE_REAL_TIME_ORDER: String = "$BASE_URL/driver-rejection_order-reason-controller"

    /**
     * 获取常用路线
     */
    val METHOD_COMMON_ROUTE: String = "$BASE_URL/driver-get-common-line-controller"

    /**
     * 添加常用路线
     */
    val METHOD_ADD_COMMON_ROUTE: String = "$BASE_URL/driver-add-common-line-controller"

    /**
     * 修改常用路线
     */
    val METHOD_REVISED_COMMON_ROUTE: String = "$BASE_URL/driver-modify-common-line-controller"

    /**
     * 删除常用路线
     */
    val METHOD_REMOVE_COMMON_ROUTE: String = "$BASE_URL/driver-delete-common-line-controller"

    /**
     * 获取途中所有司机
     */
    val METHOD_ON_THE_WAY_RIDER_LIST: String = "$BASE_URL/generate-get-driver-controller"

    /**
     * 获取途中所有乘客
     */
    val METHOD_ON_THE_WAY_PASSENGER_LIST: String = "$BASE_URL/driver-journey-line-mate-order-controller"

    /**
     * 获取乘客详情
     */
    val METHOD_ON_THE_WAY_PASSENGER_DETAILS: String = "$BASE_URL/driver-check-order-detail-controller"

    /**
     * 获取行程订单详情
     */
    val METHOD_LOADING_ROUTE_DETAILS: String = "$BASE_URL/driver-check-run-order-detail-controller"

    /**
     * 查询已发布路线
     */
    val METHOD_PUSHED_ROUTE: String = "$BASE_URL/driver-get-journey-line-controller"

    /**
     * 乘客查看预约单
     */
    val METHOD_PASSENGER_GO_ON_ROUTE_ORDER: String = "$BASE_URL/member-check-appointment-order-controller"

    /**
     * 已完美接单，待上车付款的乘客列表
     */
    val METHOD_RIDER_WAIT_PAY_PASSENGERS: String = "$BASE_URL/driver-check-wait-pay-order-detail-controller"

    /**
     * 司机取消已发布路线
     */
    val METHOD_RIDER_CANCEL_ROUTE: String = "$BASE_URL/driver-cancel-journey-line-controller"

    /**
     * 乘客查看还未开始的预约单
     */
    val METHOD_PASSENGER_NO_START_ORDER_LIST: String = "$BASE_URL/generate-get-appointment-order-controller"


    /**
     * 乘客查看正在进行的预约单
     */
    val METHOD_PASSENGER_LOADING_ORDER_LIST: String = "$BASE_URL/generate-get-appointmentING-order-controller"


    /**
     * 获取家与公司地址
     */
    val METHOD_GET_HOME_COMPANY_ADDRESS: String = "$BASE_URL/member_check_usally_address_controller"

    /**
     * 设置家与公司地址
     */
    val METHOD_SET_HOME_COMPANY_ADDRESS: String = "$BASE_URL/member_add_usally_address_controller"

    /**
     * 添加紧急联系人
     */
    val METHOD_ADD_CONTACT_PERSON: String = "$BASE_URL/adding-emergency-contact-person-controller"

    /**
     * 查询紧急联系人
     */
    val METHOD_GET_CONTACT_PERSON: String = "$BASE_URL/check-emergency-contact-person-controller"

    /**
     * 设置打车时间溢价
     */
    val METHOD_SET_FEE: String = "$BASE_URL/member-reward-driver-controller"

    /**
     * 查询预约单数量
     */
    val METHOD_DELAYED_ORDER_COUNT: String = "$BASE_URL/member-check-appointment-order-count-controller"


    /**
     * 获取账单
     */
    val METHOD_BILL: String = "$BASE_URL/get-capital-flow-detail-service"

    /**
     * 获取余额
     */
    val METHOD_BALANCE: String = "$BASE_URL/get-balance-controller"

    /**
     * 按类型查询余额变化
     */
    val METHOD_BALANCES: String = "$BASE_URL/queryFlowsByType"

    /**
     * 司机认证失败理由
     */
    val METHOD_RIDER_AUTH_FAILED_CAUSE: String = "$BASE_URL/driver-license-auth-failreason-controller"

    /**
     * 提交认证车辆失败理由
     */
    val METHOD_CAR_SUBMIT_FAILED_CAUSE: String = "$BASE_URL/driver-car-auth-failreason-controller"

    /**
     * 会员现金充值
     */
    val MEMBER_CASH_RECHARGE: String = "$BASE_URL/member-recharge-cash-controller"

    /**
     * 司机提现
     */
    val METHOD_DRAW_MONEY: String = "$BASE_URL/driver-cash-bank-controller"

    /**
     * 价格明细
     */
    val METHOD_PRICE_DETAILS: String = "$BASE_URL/order-money-details"

    /**
     * 乘客已上车
     */
    val METHOD_PASSENGER_YES_INTO_CAR: String = "$BASE_URL/member-be-sure-on-car-controller"

    /**
     * 获取司机评分
     */
    val METHOD_SELECT_RIDER_SCORE: String = "$BASE_URL/select-driver-info"

}
