/*
 * AutoValue value type pairing a title with a list of authors; create builds the concrete
 * AutoValueLicenseEntry, and AutoValue's generated class supplies equals, hashCode and toString
 * from these two properties.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class LicenseEntry
{

    public LicenseEntry()
    {
    }

    public static LicenseEntry create(String s, List<String> list)
    {
        return new AutoValueLicenseEntry(s, list);
    }

    public abstract List<String> getAuthors();

    public abstract String getTitle();
}
