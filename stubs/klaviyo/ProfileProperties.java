// Stands in for the profile of a Klaviyo event (Klaviyo's client events API): the stored customer's email.
package klaviyo;

import com.belrito.base.model.Customer;
import com.belrito.base.util.RealmHelper;

import io.realm.Realm;

public class ProfileProperties {

    public final String email;

    public ProfileProperties() {
        Customer customer = RealmHelper.getCustomer(Realm.getDefaultInstance());
        email = customer == null ? null : customer.getEmail();
    }
}
