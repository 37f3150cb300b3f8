/*
 * Order-phase codes, plus Utils, which maps backend order status codes onto them and tests whether
 * a phase counts as loading.
 */
package com.belbevo.sc.x.app.config;

import com.belbevo.sc.x.utils.MyRuntimeException;

// 自定义注解，用于指定流程阶段
public @interface OrderPhase {
  int NONE = 0;  // 无
  int SHOW = 1;  // 展示
  int PICK_UP = 2;  // 接单
  int RUNNING = 3;  // 行驶中
  int PAY = 4;  // 支付
  int CANCEL = 5;  // 取消
  int END = 6;  // 结束
  int OVERLAP = 7;  // 重叠
  int MATCH = 8;  // 匹配中

  class Utils {

    /**
     * Backend codes differ from the phase numbers: status 3 gives CANCEL (5) and 4 gives PAY (4);
     * 0 and 999 both give SHOW; NONE and MATCH are never returned; any other code throws.
     */
    @OrderPhase
    public static int parse(int status) {
      switch (status) {
        case 0:
          return SHOW;
        case 1:
          return PICK_UP;
        case 2:
          return RUNNING;
        case 3:
          return CANCEL;
        case 4:
          return PAY;
        case 5:
          return END;
        case 22:
          return OVERLAP;
        case 999:
          return SHOW;
        default:
          throw new RuntimeException("后台订单状态不正常:status" + status);
      }
    }

    /**
     * A null or non-numeric string becomes a MyRuntimeException before any mapping; for example
     * "22" parses to 22 and gives OVERLAP.
     */
    @OrderPhase
    public static int parse(String orderStatus) {
      int status;
      try {
        status = Integer.parseInt(orderStatus);
      } catch (NumberFormatException | NullPointerException e) {
        throw new MyRuntimeException("订单状态不能转为Int: " + orderStatus);
      }
      return parse(status);
    }

    /**
     * True only for SHOW, PICK_UP, RUNNING, PAY and OVERLAP; an unknown int falls to default and
     * gives false.
     */
    public static boolean isLoadingPhase(@OrderPhase int phase) {
      switch (phase) {
        case SHOW:
        case PICK_UP:
        case RUNNING:
        case PAY:
        case OVERLAP:
          return true;
        case NONE:
        case CANCEL:
        case END:
        case MATCH:
        default:
          return false;
      }
    }
  }
}
