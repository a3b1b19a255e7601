// Stand-in for the channel host framework's OrderInfo (com.netease.ntunisdk.base), not served.
package com.netease.ntunisdk.base;

import java.util.HashMap;
import java.util.Map;

public class OrderInfo {
    private String productId;
    private String orderId;
    private String productName;
    private HashMap sdkPids = new HashMap();
    private int orderStatus;
    private String orderErrReason = "";

    public OrderInfo(String productId, String orderId, String productName) {
        this.productId = productId;
        this.orderId = orderId;
        this.productName = productName;
    }

    /** Each channel's pay code for this product, by channel name. */
    public Map getSdkPids() {
        return sdkPids;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    /** 0 = not checked, 2 = paid, 3 = failed or cancelled. */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int status) {
        orderStatus = status;
    }

    public String getOrderErrReason() {
        return orderErrReason;
    }

    public void setOrderErrReason(String reason) {
        orderErrReason = reason;
    }
}
