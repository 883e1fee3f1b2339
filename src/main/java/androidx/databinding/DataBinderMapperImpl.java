package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil asks: joins the app's generated mapper (and, through
 * its dependencies, the adapters library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.selberex.stocksensor.DataBinderMapperImpl());
    }
}
