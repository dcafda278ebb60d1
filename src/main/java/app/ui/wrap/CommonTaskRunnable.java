/*
 * Runs one of two tasks, picked by which constructor built it. Kind 0 looks up a stored page by
 * the text key, records it on the fragment, reports it to analytics when it has a title, and loads
 * its body into the fragment's WebView. Kind 1 treats the text as a token, builds a
 * ChatEndpointsApi on the application's API client, and starts a chat request whose result reaches
 * the AddressResultCallback through ChatInitCallback.
 */
package app.ui.wrap;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.model.Customer;
import com.belrito.base.model.ShopPage;
import com.belrito.base.service.AddressResultCallback;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.RealmHelper;

import io.realm.Realm;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;

import java.util.UUID;

public final class CommonTaskRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public final String text;

    public CommonTaskRunnable(CommonPageFragment fragment, String text) {
        this.kind = 0;
        this.target = fragment;
        this.text = text;
    }

    public CommonTaskRunnable(String text, AddressResultCallback target) {
        this.kind = 1;
        this.text = text;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CommonPageFragment commonPageFragment = (CommonPageFragment) this.target;
                // The lookup result is stored even when it is null, so the fragment's page is
                // cleared when nothing matches.
                commonPageFragment.page = RealmHelper.findPage(this.text);
                ShopPage page = commonPageFragment.page;
                // A missing page or an empty body ends the task without loading anything.
                if (page != null && !TextUtils.isEmpty(page.getBody())) {
                    if (!TextUtils.isEmpty(commonPageFragment.page.getTitle())) {
                        AnalyticsManager.getInstance().trackPage(commonPageFragment.page);
                    }
                    commonPageFragment.webView.loadUrl(CommonFunctions.prepareContentUrl(commonPageFragment.page.getBody(),
                            true));
                    return;
                }
                return;
            default:
                String token = this.text;
                AddressResultCallback addressResultCallback = (AddressResultCallback) this.target;
                try {
                    // An empty token skips the whole request, and the callback is never invoked.
                    if (!TextUtils.isEmpty(token)) {
                        Customer customer = RealmHelper.findCustomer(Realm.getDefaultInstance());
                        ChatEndpointsApi chatEndpointsApi = new ChatEndpointsApi(BelritoApplication.instance.apiClient);
                        // The same random UUID is put on a.b under the request-id key and handed
                        // to ChatInitCallback, so both use one value.
                        String uuid = UUID.randomUUID().toString();
                        chatEndpointsApi.a.b.put("x-shopney-request-id", uuid);
                        chatEndpointsApi.a.l(token);
                        // Guest mode forces a null customer token.
                        String customerToken = BelritoApplication.instance.guestMode ? null : CommonFunctions.getCustomerToken();
                        // The request goes out when there is no customer token, when a stored
                        // email is non-empty, or when hasCustomerSession is true; otherwise the
                        // task returns without calling back.
                        if (customerToken == null || !TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", "")) || CommonFunctions.hasCustomerSession()) {
                            // The stored customer's email is used when a customer record exists;
                            // the preference value is used only when none does.
                            String email = customer == null
                                    ? BelritoApplication.instance.preferences.getString("email", "")
                                    : customer.getEmail();
                            chatEndpointsApi.c(customerToken, null, null, null, null, email, new CommonFunctions.ChatInitCallback(customerToken, uuid, addressResultCallback));
                            return;
                        }
                        return;
                    }
                    return;
                } catch (ApiException e) {
                    e.printStackTrace();
                    return;
                }

        }
    }
}
