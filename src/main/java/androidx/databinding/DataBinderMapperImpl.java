package androidx.databinding;

/** Looked up by DataBindingUtil (new DataBinderMapperImpl()); normally generated. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.prisavik.teamwork.DataBinderMapperImpl());
    }
}
