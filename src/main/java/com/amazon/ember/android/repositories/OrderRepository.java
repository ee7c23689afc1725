/*
 * Stores PurchaseRecord objects in an ActiveAndroid Order table. A few fields go into queryable
 * columns, and the whole record is kept as a JSON string that read and readAll deserialize back.
 * Writes and deletes post a PurchaseRecordsUpdatedEvent on the main thread through
 * notifySubscribers. batchCreate saves a batch in one transaction and saves only records whose
 * JSON changed. Clearing also resets the last update time and purchase count in
 * PurchaseRecordsService, and the purchase filters.
 */
package com.amazon.ember.android.repositories;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.amazon.ember.android.filters.PurchaseFilterProvider;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ObjectMapperInstance;
import com.amazon.ember.android.helper.ThreadUtils;
import com.amazon.ember.android.models.Order;
import com.amazon.ember.android.services.PurchaseRecordsService;
import com.amazon.ember.android.ui.purchases_navigation.PurchaseDealFilter;
import com.amazon.ember.android.ui.purchases_navigation.PurchaseDealFilterProvider;
import com.amazon.ember.android.ui.purchases_navigation.PurchaseFilter;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.mobile.model.purchase.PurchaseRecord;
import com.amazon.ember.mobile.purchases.AllPurchasesOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class OrderRepository implements Repository<PurchaseRecord> {
  /**
   * Values compared against the glpg column; for example, readAll(DEALS_GLPG) returns only orders
   * whose glpg is 416.
   */
  public static final long DEALS_GLPG = 416l;
  public static final long RESTAURANTS_GLPG = 417l;

  /**
   * Created on the first getInstance call.
   */
  private static OrderRepository mInstance = null;
  /**
   * The same mapper writes and reads serializedOrder, so stored JSON always round-trips with one
   * configuration.
   */
  private ObjectMapper objectMapper = ObjectMapperInstance.getPurchaseRecordInstance();

  private OrderRepository() {
  }

  public static OrderRepository getInstance() {
    if (mInstance == null) {
      mInstance = new OrderRepository();
    }

    return mInstance;
  }

  /**
   * Stores the record and sends notification.
   *
   * @param record
   */
  @Override
  public void create(PurchaseRecord record) {
    Order order = new Order();
    order.glpg = record.getGlpg();
    order.orderId = record.getOrderId();
    order.purchaseDate = record.getPurchaseDate();
    order.orderReceiptUrl = record.getOrderReceiptUrl();
    order.supportPhoneNumber = record.getSupportPhoneNumber();
    try {
      order.serializedOrder = objectMapper.writeValueAsString(record);
    } catch (JsonGenerationException | JsonMappingException e) {
      ALog.warn(String.format("Unable to store orderId [%s]", record.getOrderId()));
    } catch (IOException e) {
      ALog.warn(String.format("Unable to store orderId [%s]", record.getOrderId()));
    }
    order.save();

    // Listeners are notified after every create, and so after every update, which delegates here.
    notifySubscribers();
  }

  @Override
  public PurchaseRecord read(String id) {
    // executeSingle yields null for an unknown id, and so does this method.
    Order order = new Select().from(Order.class).where("order_id = ?", id).executeSingle();
    if (order == null) {
      return null;
    }
    PurchaseRecord record = null;

    // A row whose JSON fails to parse also yields null, after a warning.
    try {
      record = objectMapper.readValue(order.serializedOrder, PurchaseRecord.class);
    } catch (IOException e) {
      ALog.warn("Unable to deserialze order: " + order.orderId);
    }

    return record;
  }

  /**
   * This will delegate to create.
   *
   * @param item
   */
  @Override
  public void update(PurchaseRecord item) {
    create(item);
  }

  /**
   * This deletes the complete table that is OrderRepository. This call will send notification.
   *
   * @param item Not used in the method.
   */
  @Override
  public void delete(PurchaseRecord item) {
    // Deletes every row whatever item is; deleteAll passes null.
    new Delete().from(Order.class).execute();

    // Resets the sync bookkeeping to zero along with the rows, so the service state matches an
    // empty table.
    PurchaseRecordsService.getInstance().setLastUpdateTime(0);
    PurchaseRecordsService.getInstance().clearAllPurchasesCount();
    notifySubscribers();
  }

  public List<PurchaseRecord> readAll() {
    return readAll(null);
  }

  public List<PurchaseRecord> readAll(Long glpg) {
    List<Order> orders;

    // Both branches sort by newest purchase_date first. With a glpg, for example 417L, only rows
    // whose glpg equals 417 are returned.
    if (glpg == null) {
      orders = new Select().from(Order.class).orderBy("purchase_date DESC").execute();
    } else {
      orders = new Select().from(Order.class).orderBy("purchase_date DESC").where("glpg = ?", glpg).execute();
    }

    List<PurchaseRecord> purchaseRecords = new ArrayList<>();
    // Rows whose JSON fails to parse are skipped with a warning, so the list can be shorter than
    // the number of rows.
    for (Order order : orders) {
      try {
        purchaseRecords.add(objectMapper.readValue(order.serializedOrder, PurchaseRecord.class));
      } catch (IOException e) {
        ALog.warn("Unable to deserialze order: " + order.orderId);
      }
    }

    return purchaseRecords;
  }

  public void deleteAll() {
    delete(null);
  }

  public void batchCreate(final AllPurchasesOutput allPurchases) {
    List<PurchaseRecord> purchases = allPurchases.getPurchases();

    if (purchases != null && !purchases.isEmpty()) {
      int itemsUpdated = 0;
      ActiveAndroid.beginTransaction();
      try {
        for (PurchaseRecord record : purchases) {
          Order order;

          // The stored row is used only for the change check below; the record is always written
          // through the new Order object.
          Order storedOrder = new Select().from(Order.class).where("order_id = ?", record.getOrderId()).executeSingle();
          order = new Order();

          order.glpg = record.getGlpg();
          order.orderId = record.getOrderId();
          order.purchaseDate = record.getPurchaseDate();
          order.orderReceiptUrl = record.getOrderReceiptUrl();
          order.supportPhoneNumber = record.getSupportPhoneNumber();
          try {
            order.serializedOrder = objectMapper.writeValueAsString(record);
          } catch (JsonGenerationException | JsonMappingException e) {
            ALog.warn(String.format("Unable to store orderId [%s]", record.getOrderId()));
            // A record that fails to serialize is skipped, so a batch never saves a row without
            // JSON.
            continue;
          } catch (IOException e) {
            ALog.warn(String.format("Unable to store orderId [%s]", record.getOrderId()));
            continue;
          }
          // check if there are any changes in the stored record, if not carry on.
          if (storedOrder == null || !storedOrder.serializedOrder.equalsIgnoreCase(order.serializedOrder)) {
            // equalsIgnoreCase treats JSON that differs only in letter case as unchanged, so such
            // a record is not saved or counted.
            order.save();
            itemsUpdated++;
          }
        }

      } finally {
        // Because this runs in finally, rows saved before an exception are committed rather than
        // rolled back.
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
      }
      // Subscribers are notified when at least one record changed.
      if (itemsUpdated > 0) {
        notifySubscribers();
      }
    } else {
      // A null or empty purchase list saves nothing but still notifies listeners.
      notifySubscribers();
    }

  }

  /**
   * Hands the Otto post to ThreadUtils.runOnMainThread, so subscribers get the event on the main
   * thread whichever thread changed the data; OrderRepository is passed as the event's source.
   */
  private void notifySubscribers() {
    ThreadUtils.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        OttoUtils.getInstance().quickPost(
            OrderRepository.this, new EmberNotifications.PurchaseRecordsUpdatedEvent());
      }
    });
  }

  public void clearAllCachedPurchaseRecords() {
    // Pending purchase requests are cancelled before the counters are reset and the table is
    // cleared.
    PurchaseRecordsService.getInstance().cancelPurchaseRequests();
    PurchaseRecordsService.getInstance().setLastUpdateTime(0);
    PurchaseRecordsService.getInstance().clearAllPurchasesCount();
    // Both purchase filters return to ALL.
    PurchaseDealFilterProvider.getInstance().setCurrentFilter(PurchaseDealFilter.ALL);
    PurchaseFilterProvider.getInstance().setCurrentFilter(PurchaseFilter.ALL);

    // Delete all stored purchases
    getInstance().deleteAll();
  }
}
