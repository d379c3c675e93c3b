package androidx.databinding;

/** What the data binding compiler generates into the app: DataBindingUtil instantiates this class. The app's
 * mapper brings in those of its libraries through collectDependencies(). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valvilio.room.DataBinderMapperImpl());
  }
}
