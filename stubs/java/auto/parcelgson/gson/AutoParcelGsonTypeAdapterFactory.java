// Stand-in for auto-parcel-gson's AutoParcelGsonTypeAdapterFactory (auto.parcelgson.gson), which
// Maven Central does not serve. Members the app calls: the no-arg constructor (as a Gson
// TypeAdapterFactory). For a type marked @AutoParcelGson it hands Gson the generated
// AutoParcelGson_<Name> class (nested names joined by '_') in the same package.
package auto.parcelgson.gson;

import auto.parcelgson.AutoParcelGson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class AutoParcelGsonTypeAdapterFactory implements TypeAdapterFactory {

    public AutoParcelGsonTypeAdapterFactory() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        if (!rawType.isAnnotationPresent(AutoParcelGson.class)) {
            return null;
        }
        String packageName = rawType.getPackage() == null ? "" : rawType.getPackage().getName();
        String simpleNames = packageName.isEmpty()
                ? rawType.getName() : rawType.getName().substring(packageName.length() + 1);
        String generatedName = (packageName.isEmpty() ? "" : packageName + ".")
                + "AutoParcelGson_" + simpleNames.replace('$', '_');
        try {
            Class<?> generated = Class.forName(generatedName, true, rawType.getClassLoader());
            return (TypeAdapter<T>) gson.getAdapter(generated);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Could not load AutoParcelGson type " + generatedName, e);
        }
    }
}
