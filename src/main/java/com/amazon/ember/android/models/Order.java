/*
 * Maps one row of the ActiveAndroid "Orders" table per order. Because order_id is unique with
 * REPLACE on conflict, saving an order whose id already exists overwrites the earlier row.
 */
package com.amazon.ember.android.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Interface between sqlite DB and the Order object model
 */
@Table(name = "Orders")
public class Order extends Model  {

    @Column(name = "order_id", unique = true, index = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String orderId;

    @Column(name = "glpg", index = true)
    public Long glpg;

    @Column(name = "status")
    public String status;

    @Column(name = "order_receipt_url")
    public String orderReceiptUrl;

    @Column(name = "support_phone_number")
    public String supportPhoneNumber;

    @Column(name = "purchase_date")
    public Long purchaseDate;

    @Column(name = "serialized_order")
    public String serializedOrder;

    /**
     * Only fills fields; nothing is stored until save() is called.
     */
    public Order(String orderId, Long glpg, String status, String orderReceiptUrl, String supportPhoneNumber, Long purchaseDate, String serializedOrder) {
        this.orderId = orderId;
        this.glpg = glpg;
        this.status = status;
        this.orderReceiptUrl = orderReceiptUrl;
        this.supportPhoneNumber = supportPhoneNumber;
        this.purchaseDate = purchaseDate;
        this.serializedOrder = serializedOrder;
    }

    /**
     * ActiveAndroid needs this no-argument constructor to build objects when loading rows.
     */
    public Order() {
        super();
    }

}
