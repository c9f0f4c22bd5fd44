/*
 * Merges the app's own layout mapper into the lookup that data binding uses, registering it once
 * when this mapper is built.
 */
package androidx.databinding;

/**
 * The mapper a data-binding build generates for the app, which DataBindingUtil looks up by this
 * name: it hands the app's layouts to com.briverex.ticker.LayoutBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.briverex.ticker.LayoutBinderMapper());
    }
}
