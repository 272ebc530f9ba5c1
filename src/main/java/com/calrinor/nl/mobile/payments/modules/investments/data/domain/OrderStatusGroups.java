/*
 * Turns a server order-status list into one flat, parcelable list for display. The constructor
 * fills in each order's exchange name and formatted fund name, then puts the orders into nine
 * status groups. It sorts each group by fund name and joins the groups in a fixed status order.
 * While grouping, it also marks each order seen or unseen against a last-seen time and counts the
 * unseen ones. Only the flat list and the unseen count are kept, and both go into the parcel.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OrderStatusResult2;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.StatusOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.parcel.CollectionUtils;
import util.parcel.ParcelUtils;

public class OrderStatusGroups implements Parcelable {

    // region Parcelable implementation

    public static final Parcelable.Creator<OrderStatusGroups> CREATOR = new Parcelable.Creator<OrderStatusGroups>() {
        public OrderStatusGroups createFromParcel(Parcel source) {
            return new OrderStatusGroups(source);
        }

        public OrderStatusGroups[] newArray(int size) {
            return new OrderStatusGroups[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them, list first and then count; changing
     * one side without the other corrupts the restored object.
     */
    protected OrderStatusGroups(Parcel in) {
        orders = ParcelUtils.readList(in, OrderStatusResult2.OrderStatus.class);
        unseenCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeList(dest, orders);
        dest.writeInt(unseenCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // endregion

    // region Members
    private ArrayList<OrderStatusResult2.OrderStatus> orders;
    /**
     * Only updateSeenState changes this, and nothing resets it, so it is the running total over
     * every call on this instance.
     */
    private int unseenCount = 0;
    // endregion

    // region Constructor
    public OrderStatusGroups(OrderStatusResult2.OrderStatusList orders, Map<String, String> stockExchanges, long lastSeenTime) {
        // The order matters: grouping must finish before sorting, and sorting before flattening,
        // because flattenByStatus only copies the groups as they stand.
        HashMap<StatusOrder, ArrayList<OrderStatusResult2.OrderStatus>> groups = buildStatusMap(orders, stockExchanges, lastSeenTime);
        this.sortAllGroups(groups, byFundName());
        this.setOrders(flattenByStatus(groups));
    }

    private HashMap<StatusOrder, ArrayList<OrderStatusResult2.OrderStatus>> buildStatusMap(OrderStatusResult2.OrderStatusList orders, Map<String, String> stockExchanges, long lastSeenTime) {
        // All nine status keys are added up front, so the loop below and flattenByStatus can call
        // get and add without checking for a missing key.
        HashMap<StatusOrder, ArrayList<OrderStatusResult2.OrderStatus>> map = new HashMap<>();
        map.put(StatusOrder.SEND, new ArrayList<OrderStatusResult2.OrderStatus>());
        map.put(StatusOrder.REJECTED, new ArrayList<OrderStatusResult2.OrderStatus>());
        map.put(StatusOrder.CURRENT, new ArrayList<OrderStatusResult2.OrderStatus>());
        map.put(StatusOrder.EXECUTION, new ArrayList<OrderStatusResult2.OrderStatus>());
        map.put(StatusOrder.WITHDRAWAL, new ArrayList<OrderStatusResult2.OrderStatus>());
        map.put(StatusOrder.EXPIRED, new ArrayList<OrderStatusResult2.OrderStatus>());
        map.put(StatusOrder.ANNULMENT_REQUEST, new ArrayList<OrderStatusResult2.OrderStatus>());
        map.put(StatusOrder.ANNULMENT_CONFIRMATION, new ArrayList<OrderStatusResult2.OrderStatus>());
        map.put(StatusOrder.MISCELLANEOUS, new ArrayList<OrderStatusResult2.OrderStatus>());

        // A null order list gives nine empty groups and an unseen count of 0.
        if(orders != null) {
            for (OrderStatusResult2.OrderStatus order : orders.orderList) {
                // An exchange code absent from the map gets whatever the map returns for a missing
                // key, which is null for a HashMap.
                order.setStockExchangeName(stockExchanges.get(order.stockExchangeCode));
                order.fundLongName =  CollectionUtils.formatName(order.fundLongName);
                // Each order's statusPartialOrder must be one of the nine keys added above;
                // otherwise get returns null and add fails.
                map.get(order.statusPartialOrder).add(order);
            }
            // Runs after grouping over the whole input list; the groups hold the same order
            // objects, so they see the seen flags too.
            updateSeenState(orders.orderList, lastSeenTime);
        }

        return map;
    }

    /**
     * An order counts as seen when its status time is at or before lastSeenTime. For lastSeenTime
     * 1000 and times 900, 1000 and 1100, the first two are seen and unseenCount grows by 1. Orders
     * with a null time keep their flag and are not counted.
     */
    public void updateSeenState(List<OrderStatusResult2.OrderStatus> orders, long lastSeenTime) {
        for (OrderStatusResult2.OrderStatus order : orders) {
            if(order.dateTimeStatus != null) {
                order.hasSeenOrder = order.dateTimeStatus <= lastSeenTime;
                if(!order.hasSeenOrder) {
                    unseenCount++;
                }
            }
        }
    }

    /**
     * Sorts the stored list in place with byDateTimeStatus, so getOrders loses the status grouping
     * from then on. It then returns the first order's time capped at currentTime: a time of 500
     * with currentTime 400 gives 400. An empty list gives 0, and every order needs a non-null
     * dateTimeStatus.
     */
    public long getEarliestStatusTime(long currentTime) {
        if(!orders.isEmpty()) {
            sortOrders(orders, byDateTimeStatus());

            long smallestTime = orders.get(0).dateTimeStatus;
            return smallestTime <= currentTime ? smallestTime : currentTime;
        }

        return 0;
    }

    /**
     * A null list or comparator is skipped without raising.
     */
    private void sortOrders(ArrayList<OrderStatusResult2.OrderStatus> unsorted, Comparator<OrderStatusResult2.OrderStatus> sorter) {
        if (unsorted != null && sorter != null) {
            Collections.sort(unsorted, sorter);
        }
    }

    /**
     * Sorts the orders within each status group.
     * @param groups Map with orders grouped by StatusOrder
     * @param sorter Comparator to sort orders in a group by
     */
    private void sortAllGroups(HashMap<StatusOrder, ArrayList<OrderStatusResult2.OrderStatus>> groups, Comparator sorter) {
        for (ArrayList<OrderStatusResult2.OrderStatus> group : groups.values()) {
            sortOrders(group, sorter);
        }
    }

    /**
     * Returns a {@link java.util.Comparator} that can be used to sort orders based on the status date
     * time.
     *
     * @return a Comparator that sorts date times in descending order.
     */
    public static Comparator<OrderStatusResult2.OrderStatus> byDateTimeStatus() {
        return new Comparator<OrderStatusResult2.OrderStatus>() {
            @Override
            public int compare(OrderStatusResult2.OrderStatus lhs, OrderStatusResult2.OrderStatus rhs) {
                // The arguments are swapped against natural order, so times sort in descending
                // order; a null time on either side throws.
                return rhs.dateTimeStatus.compareTo(lhs.dateTimeStatus);
            }
        };
    }

    /**
     * Returns a {@link java.util.Comparator} that can be used to sort orders based on fund name.
     *
     * @return a Comparator that sorts fund names in ascending order.
     */
    public static Comparator<OrderStatusResult2.OrderStatus> byFundName() {
        return new Comparator<OrderStatusResult2.OrderStatus>() {
            @Override
            public int compare(OrderStatusResult2.OrderStatus lhs, OrderStatusResult2.OrderStatus rhs) {
                // Uses natural String order, so the sort is case-sensitive; it compares the names
                // after formatName, and a null name throws.
                return lhs.fundLongName.compareTo(rhs.fundLongName);
            }
        };
    }

    // endregion

    // region Getters / setters

    public ArrayList<OrderStatusResult2.OrderStatus> getOrders() {
        // Returns the live list, so changes made by callers and later in-place sorts are shared.
        return orders;
    }

    public void setOrders(ArrayList<OrderStatusResult2.OrderStatus> orders) {
        this.orders = orders;
    }

    private ArrayList<OrderStatusResult2.OrderStatus> flattenByStatus(HashMap<StatusOrder, ArrayList<OrderStatusResult2.OrderStatus>> map) {
        ArrayList<OrderStatusResult2.OrderStatus> sorted = new ArrayList<>();

        // The join order fixes the on-screen status order, from SEND first to MISCELLANEOUS last;
        // any EXPIRED order follows every WITHDRAWAL order, whatever its fund name.
        sorted.addAll(map.get(StatusOrder.SEND));
        sorted.addAll(map.get(StatusOrder.REJECTED));
        sorted.addAll(map.get(StatusOrder.CURRENT));
        sorted.addAll(map.get(StatusOrder.EXECUTION));
        sorted.addAll(map.get(StatusOrder.WITHDRAWAL));
        sorted.addAll(map.get(StatusOrder.EXPIRED));
        sorted.addAll(map.get(StatusOrder.ANNULMENT_REQUEST));
        sorted.addAll(map.get(StatusOrder.ANNULMENT_CONFIRMATION));
        sorted.addAll(map.get(StatusOrder.MISCELLANEOUS));

        return sorted;
    }

    public int getUnseenCount() {
        return unseenCount;
    }

    // endregion
}
