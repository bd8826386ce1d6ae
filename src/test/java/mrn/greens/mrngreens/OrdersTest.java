/*
 * Runs the order screens end to end, with each activity built by Robolectric and the app pointed
 * at the local web service that ShopTestBase starts. The first test stores the client's login,
 * launches the app and places an order directly through the Retrofit API. It then finds that
 * order's row in the order list, follows its details link and checks the items, charges and
 * totals, cancels the order and checks it comes back as cancelled. Screens are chained with
 * openNext, which builds whatever activity the previous screen started last, so each click must
 * come before the openNext that follows it. The other tests cover server failures and build the
 * list adapter directly to check the status labels.
 */
package mrn.greens.mrngreens;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;

import mrn.greens.mrngreens.Activities.ViewMyOrderActivity;
import mrn.greens.mrngreens.Activities.ViewSelectedOrderItemListActivity;
import mrn.greens.mrngreens.Adapters.BindCustomerOrderListAdapter;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.CreateNewOrderCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces.API;
import mrn.greens.mrngreens.Models.BindCustomerOrderModel;

import static mrn.greens.mrngreens.AccountTest.clickInLatestDialog;
import static mrn.greens.mrngreens.AccountTest.refuseConnections;
import static mrn.greens.mrngreens.AccountTest.waitForServerFailure;
import static mrn.greens.mrngreens.AccountTest.waitForMessage;
import static org.junit.Assert.assertEquals;

/** Job 14: the client's orders, an order's details, and cancelling it. */
public class OrdersTest extends ShopTestBase {

    /**
     * Places an order for the seeded client at its address 101 with the request the cart screens
     * send: spinach 500 g (20.00) and carrot 1 kg (50.00), processing 20, delivery 30, CGST and SGST
     * 2.5 % each (1.75), grand total 123.50. Returns its invoice number.
     */
    private static String placeOrder() throws Exception {
        // The call runs synchronously through execute(), so the order exists before the list
        // screen asks for it. The first element of the answer is the status row that carries Key
        // and InvoiceNo.
        CreateNewOrderCallBack answer = Application.retrofit.create(API.class).getNeworderList(
                "http://shop.example/webservices/MRNGreens.asmx/CreateNewOrder?ClientId=" + CLIENT_ID
                        + "&ClientAddressId=101&ProductIds=101,103&ProductPrices=40,50&ProductUnitIds=500 g,1 kg"
                        + "&ProductUnitPrices=20,50&ProductQty=1,1&ChargesIds=1,2,3,4&ChargesAmount=20,30,1.75,1.75"
                        + "&OrderGrandTotal=123.50").execute().body().get(0);
        // Key "1" means the order was placed; on any other key the server's message becomes the
        // assertion message.
        assertEquals(answer.getMessage(), "1", answer.getKey());
        return answer.getInvoiceNo();
    }

    /**
     * The cast fails if the id is not a TextView, and a missing id fails on null, so an absent
     * field stops the test at once.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searching from the content view reaches any id in the activity's own layout.
     */
    private static String text(Activity screen, int id) {
        return text(screen.findViewById(android.R.id.content), id);
    }

    /** The row that the order list shows for the invoice, once the list has arrived. */
    private static View orderRow(ViewMyOrderActivity screen, String invoiceNo) throws Exception {
        ListView list = screen.findViewById(R.id.lvViewData);
        // The adapter is set only once the list answer has arrived, so waitFor runs the looper
        // until then.
        waitFor("the order list", () -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row, so rows are read without
            // relying on the ListView having laid them out.
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.tvOrderNo).equals(invoiceNo)) {
                return row;
            }
        }
        throw new AssertionError(invoiceNo + " is not listed");
    }

    @Test
    public void ordersListOpensDetailsWithItemsChargesAndTotalAndCancels() throws Exception {
        logIn();
        startApp();
        // Waits for the startup download to store all four charge rows before any order screen
        // opens.
        waitFor("the charges", () -> db().GetCharges().getCount() == 4);
        String invoiceNo = placeOrder();

        ViewMyOrderActivity orders = open(ViewMyOrderActivity.class);
        View row = orderRow(orders, invoiceNo);
        assertEquals("Ordered", text(row, R.id.tvOrderStatus));
        assertEquals("123.50", text(row, R.id.tvTotalAmount));
        // The click only records the started intent, and openNext on the next line builds the
        // screen from that intent.
        row.findViewById(R.id.tvDetails).performClick();

        ViewSelectedOrderItemListActivity details = (ViewSelectedOrderItemListActivity) openNext(orders);
        ListView items = details.findViewById(R.id.lvViewData);
        waitFor("the order's items", () -> items.getAdapter() != null);
        assertEquals(2, items.getAdapter().getCount());
        View spinach = items.getAdapter().getView(0, null, items);
        assertEquals("Spinach", text(spinach, R.id.tvName));
        // The row shows the line total 20.00, the quantity 1 and the unit "500 g" from the
        // request, after the rupee sign.
        assertEquals("\u20B9 20.00 /- (1 * 500 g)", text(spinach, R.id.tvPrice));
        assertEquals("Carrot", text(items.getAdapter().getView(1, null, items), R.id.tvName));
        // 20.00 + 50.00 = 70.00, which is the item total before charges.
        assertEquals("70.00", text(details, R.id.tvTotalAmount));
        assertEquals("Processing Charge", text(details, R.id.tvHeadingProcessingCharge));
        assertEquals("20.00", text(details, R.id.tvProcessingCharge));
        assertEquals("Delivery Charge", text(details, R.id.tvHeadingDeliveryCharge));
        assertEquals("30.00", text(details, R.id.tvDeliveryCharge));
        assertEquals("CGST", text(details, R.id.tvHeadingCGST));
        assertEquals("1.75", text(details, R.id.tvCGST));
        assertEquals("SGST", text(details, R.id.tvHeadingSGST));
        assertEquals("1.75", text(details, R.id.tvSGST));
        // 70.00 + 20.00 + 30.00 + 1.75 + 1.75 = 123.50.
        assertEquals("123.50", text(details, R.id.tvGrandTotal));

        View cancel = details.findViewById(R.id.btnCancelOrder);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // Confirms the cancel dialog; the request is sent only after this.
        clickInLatestDialog(R.id.btnErrorMessageOk);
        waitForMessage("Yoour Order Cancelled Successfully within some time please wait.");
        // Dismissing the message must start the order list again, because openNext below fails if
        // the details screen started nothing.
        clickInLatestDialog(R.id.btnErrorMessageOk);

        ViewMyOrderActivity after = (ViewMyOrderActivity) openNext(details);
        View cancelled = orderRow(after, invoiceNo);
        // The cancelled order comes back with status "0", which the adapter labels "Cancelled" as
        // the last test checks.
        assertEquals("Cancelled", text(cancelled, R.id.tvOrderStatus));
        cancelled.findViewById(R.id.tvDetails).performClick();
        assertEquals(View.GONE, openNext(after).findViewById(R.id.btnCancelOrder).getVisibility());
    }

    @Test
    public void orderScreensSayWhenTheServerFails() throws Exception {
        logIn();
        // The details screen below is opened directly rather than from a row, so the selected id
        // is set by hand to "1".
        CommonVariables.selectedDeliveryId = "1";
        // Called before any screen opens, so that every request in this test, including the
        // cancel, meets the refused connection.
        refuseConnections();
        open(ViewMyOrderActivity.class);
        waitForServerFailure();
        ViewSelectedOrderItemListActivity details = open(ViewSelectedOrderItemListActivity.class);
        waitForServerFailure();
        details.findViewById(R.id.btnCancelOrder).performClick();
        clickInLatestDialog(R.id.btnErrorMessageOk);
        waitForServerFailure();
    }

    @Test
    public void ordersListNamesEachDeliveryStatus() {
        ArrayList<BindCustomerOrderModel> orders = new ArrayList<>();
        for (String status : new String[]{"1", "2", "0"}) {
            BindCustomerOrderModel order = new BindCustomerOrderModel();
            order.setDiliveryStatus(status);
            orders.add(order);
        }
        // The models carry only a status, so this checks just the status label for the positions
        // 0, 1 and 2 in array order.
        BindCustomerOrderListAdapter list = new BindCustomerOrderListAdapter(orders, context);
        assertEquals("Ordered", text(list.getView(0, null, null), R.id.tvOrderStatus));
        assertEquals("Delivered", text(list.getView(1, null, null), R.id.tvOrderStatus));
        assertEquals("Cancelled", text(list.getView(2, null, null), R.id.tvOrderStatus));
    }
}
