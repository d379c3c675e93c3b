/*
 * Assigns a coordinate repository straight into a brand selection presenter's repository field.
 */
package unnamed;

import com.valvilio.room.coordinate.create.brand.BrandSelectPresenter;

public final class BrandSetters {
    public static void setRepository(BrandSelectPresenter instance, CoordinateRepository object) {
        instance.repository = object;
    }
}
