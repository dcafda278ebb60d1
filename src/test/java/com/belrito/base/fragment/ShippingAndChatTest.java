/*
 * Robolectric tests for the shipping-address form and the chat screen, run against the stub shop
 * server that WrapTestSupport starts before each test. The form tests drive CommonShippingFragment
 * through its state picker, the Places lookup, a save whose form is closed early, a save from the
 * main menu, and a save the server rejects. The chat test opens MessageScreenActivity twice. The
 * first time it runs as a guest, with an email in the preferences. The second time it runs as a
 * signed-in customer stored in Realm. Each time it checks the URL the WebView loads.
 */
package com.belrito.base.fragment;

import static com.belrito.TestShop.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.model.*;
import com.belrito.base.util.RealmHelper;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.google.android.libraries.places.api.Places;
import com.sun.net.httpserver.HttpServer;
import events.ProfileRefreshEvent;
import java.net.*;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShippingAndChatTest extends WrapTestSupport {
    /**
     * Counts ProfileRefreshEvent posts, but only while the test registers itself on the default
     * EventBus.
     */
    private int refreshes;

    @Subscribe
    public void onProfileRefresh(ProfileRefreshEvent event) {
        // The subscriber uses the default thread mode, so it runs on whichever thread posts the
        // event.
        refreshes++;
    }

    /**
     * Stores the access token first, so the fragment is created signed in. It then fills the
     * address line so a save has something to send.
     */
    private static CommonShippingFragment showForm(String token) {
        signIn(token);
        CommonShippingFragment fragment = show(new CommonShippingFragment(), null);
        fragment.addressText.setText("Elm St 5");
        return fragment;
    }

    @Test
    public void stateFieldOpensThePickerOfTheCountryAndATapFillsIt() throws Exception {
        CommonShippingFragment fragment = showForm("customer-token-1");
        // The country is built from code "US", and its states list is what the picker is expected
        // to show in full.
        Country country = new Country(fragment.getContext(), "US");
        fragment.onCountrySelected(country);
        fragment.stateEditText.performClick();
        var dialog = dialog();
        assertEquals("State", text(dialog, resources.R.id.stateTitleTv));
        RecyclerView list = dialog.findViewById(resources.R.id.recyclerView);
        assertEquals(country.states.size(), list.getAdapter().getItemCount());
        // Runs pending main-thread work so the dialog's list has its rows before position 1 is
        // tapped.
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(country.states.get(1).name, fragment.stateEditText.getText().toString());
        // A tap both fills the field and closes the picker.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void placesAnswerFillsCountryCityProvinceAndZip() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the endpoint.
        HttpServer places = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        places.createContext("/places/", exchange -> {
            // The context path "/places/" is 8 characters long, so "/places/GB" yields code "GB".
            // The country's long name becomes "Land GB" and its short name "GB".
            String code = exchange.getRequestURI().getPath().substring(8);
            byte[] body = ("{'addressComponents':[{'longText':'Land " + code + "','shortText':'" + code + "','types':['country']},"
                    + "{'longText':'Springfield','types':['locality']},{'longText':'Illinois','types':['administrative_area_level_1']},"
                    + "{'longText':'62701','types':['postal_code']}]}").replace('\'', '"').getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        places.start();
        Places.endpoint = "http://127.0.0.1:" + places.getAddress().getPort() + "/";
        // Both codes the test asks for are listed, so neither lookup is ruled out by the
        // allowed-country list.
        BelritoApplication.instance.countryCodes = "US,GB";
        CommonShippingFragment fragment = showForm("customer-token-1");
        fragment.onPlaceSelected("GB");
        // The lookup answers off the main thread, so the test polls until the zip field, the last
        // field checked, is filled.
        await(() -> fragment.zipText.getText().length() > 0);
        assertEquals("Springfield", fragment.cityText.getText().toString());
        // A second selection must overwrite the first: the final country has to read US, not GB.
        fragment.onPlaceSelected("US");
        await(() -> fragment.provinceText.getText().length() > 0);
        places.stop(0);
        assertEquals("Land US US", fragment.countryText.getText() + " " + fragment.country.code);
        assertEquals("Springfield Illinois 62701", fragment.cityText.getText() + " " + fragment.provinceText.getText()
                + " " + fragment.zipText.getText());
    }

    @Test
    public void aSaveAnsweredAfterTheFormIsClosedIsDropped() throws Exception {
        // A Vector is used because the handler may be called from background threads.
        List<Throwable> errors = new java.util.Vector<>();
        // Collects exceptions from any thread that dies uncaught, so a crash in the late answer
        // shows up in the assertion below.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
        CommonShippingFragment fragment = showForm("customer-token-1");
        // Both the click and the removal run while holding the lock on server.queries. Any code
        // that synchronizes on that list waits until the fragment is already gone.
        synchronized (server.queries) {
            fragment.getView().findViewById(resources.R.id.saveButton).performClick();
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        // Waits until no thread named "graph-call" is left, so the save's answer has been handled
        // before the handler is reset.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("graph-call")));
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(List.of(), errors);
    }

    @Test
    public void addressSavedFromTheMenuRefreshesTheProfileAndGoesBackToTheProducts() throws Exception {
        EventBus.getDefault().register(this);
        signIn("customer-token-1");
        // Marks the app as logged in before the main activity starts, so its menu is built for a
        // customer.
        BelritoApplication.instance.loggedIn = true;
        Theme1MainActivity main = Robolectric.setupActivity(Theme1MainActivity.class);
        await(() -> BelritoApplication.instance.menuLoaded);
        // Lets main-thread tasks posted up to 150 ms after the menu loads run before the menu is
        // used.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        // Taps the menu item with id 12. The next lines expect a CommonShippingFragment in
        // R.id.container.
        shadowOf(main).clickMenuItem(12);
        ShadowLooper.idleMainLooper();
        CommonShippingFragment fragment = (CommonShippingFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.addressText.setText("Elm St 5");
        fragment.getView().findViewById(resources.R.id.saveButton).performClick();
        // Loading shows at once on the click, before the server answers.
        assertEquals(View.VISIBLE, fragment.loadingView.getVisibility());
        // The save ends by emptying the container, which leaves the products screen under it.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) == null);
        EventBus.getDefault().unregister(this);
        // Exactly one refresh is expected per successful save. The count is read after
        // unregistering, so later posts cannot change it.
        assertEquals(1, refreshes);
        assertFalse(main.isFinishing());
    }

    @Test
    public void failedSaveWarnsAndOkHandsTheFormBackHalfASecondLater() throws Exception {
        // "unknown-token" is a token the stub rejects, which produces the "Customer not found"
        // alert.
        CommonShippingFragment fragment = showForm("unknown-token");
        fragment.getView().findViewById(resources.R.id.saveButton).performClick();
        Dialog dialog = dialog();
        assertEquals("Customer not found", text(dialog, resources.R.id.alertMessageTv));
        dialog.findViewById(resources.R.id.alertButtonTv).performClick();
        assertFalse(dialog.isShowing());
        // Closing the alert leaves the loading view up. It is only hidden after the 500 ms delay
        // checked below.
        assertEquals(View.VISIBLE, fragment.loadingView.getVisibility());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
    }

    private String openChat() throws Exception {
        WebView webView = Robolectric.setupActivity(MessageScreenActivity.class).findViewById(R.id.webView);
        // The page URL is loaded asynchronously, so the test polls until the shadow WebView has
        // recorded one.
        await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void chatStartsForTheStoredCustomerOrAGuest() throws Exception {
        BelritoApplication.instance.guestMode = true;
        BelritoApplication.instance.preferences.edit().putString("email", "guest@example.com").commit();
        // The chat id is "chat-" followed by the hex form of the email's String hashCode, and is
        // worked out here the same way the page is expected to.
        String chat = "chat-" + Integer.toHexString("guest@example.com".hashCode()), page = openChat();
        assertEquals(url() + "/chat/" + chat, page);
        // Fetches the page from the stub server, which must embed the same chat id.
        assertTrue(new String(new URL(page).openStream().readAllBytes()).contains(chat));
        Customer customer = new Customer();
        customer.email = "ada@example.com";
        // With a stored customer and guest mode off, the customer's email takes precedence over
        // the guest email in the preferences.
        RealmHelper.saveAll(List.of(customer));
        signIn("customer-token-1");
        BelritoApplication.instance.guestMode = false;
        assertEquals(url() + "/chat/chat-" + Integer.toHexString("ada@example.com".hashCode()), openChat());
    }
}
