package com.valvilio.gap.ads.mission_ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiCurrentpointFragmentBindingImpl;
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiMessageBindingImpl;
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiTabfragmentMissionlistBindingImpl;
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimInfoBindingImpl;
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimitemFragmentBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_RAKUTENREWARDUICURRENTPOINTFRAGMENT = 1;

  private static final int LAYOUT_RAKUTENREWARDUIMESSAGE = 2;

  private static final int LAYOUT_RAKUTENREWARDUITABFRAGMENTMISSIONLIST = 3;

  private static final int LAYOUT_RAKUTENREWARDUIUNCLAIMINFO = 4;

  private static final int LAYOUT_RAKUTENREWARDUIUNCLAIMITEMFRAGMENT = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvilio.gap.ads.mission_ui.R.layout.rakutenreward_ui_currentpoint_fragment, LAYOUT_RAKUTENREWARDUICURRENTPOINTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvilio.gap.ads.mission_ui.R.layout.rakutenreward_ui_message, LAYOUT_RAKUTENREWARDUIMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvilio.gap.ads.mission_ui.R.layout.rakutenreward_ui_tabfragment_missionlist, LAYOUT_RAKUTENREWARDUITABFRAGMENTMISSIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvilio.gap.ads.mission_ui.R.layout.rakutenreward_ui_unclaim_info, LAYOUT_RAKUTENREWARDUIUNCLAIMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvilio.gap.ads.mission_ui.R.layout.rakutenreward_ui_unclaimitem_fragment, LAYOUT_RAKUTENREWARDUIUNCLAIMITEMFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_RAKUTENREWARDUICURRENTPOINTFRAGMENT: {
          if ("layout/rakutenreward_ui_currentpoint_fragment_0".equals(tag)) {
            return new RakutenrewardUiCurrentpointFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rakutenreward_ui_currentpoint_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RAKUTENREWARDUIMESSAGE: {
          if ("layout/rakutenreward_ui_message_0".equals(tag)) {
            return new RakutenrewardUiMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rakutenreward_ui_message is invalid. Received: " + tag);
        }
        case  LAYOUT_RAKUTENREWARDUITABFRAGMENTMISSIONLIST: {
          if ("layout/rakutenreward_ui_tabfragment_missionlist_0".equals(tag)) {
            return new RakutenrewardUiTabfragmentMissionlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rakutenreward_ui_tabfragment_missionlist is invalid. Received: " + tag);
        }
        case  LAYOUT_RAKUTENREWARDUIUNCLAIMINFO: {
          if ("layout/rakutenreward_ui_unclaim_info_0".equals(tag)) {
            return new RakutenrewardUiUnclaimInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rakutenreward_ui_unclaim_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RAKUTENREWARDUIUNCLAIMITEMFRAGMENT: {
          if ("layout/rakutenreward_ui_unclaimitem_fragment_0".equals(tag)) {
            return new RakutenrewardUiUnclaimitemFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rakutenreward_ui_unclaimitem_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.errorText, "errorText");
      sKeys.put(BR.infoText, "infoText");
      sKeys.put(BR.message, "message");
      sKeys.put(BR.portalViewModel, "portalViewModel");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/rakutenreward_ui_currentpoint_fragment_0", com.valvilio.gap.ads.mission_ui.R.layout.rakutenreward_ui_currentpoint_fragment);
      sKeys.put("layout/rakutenreward_ui_message_0", com.valvilio.gap.ads.mission_ui.R.layout.rakutenreward_ui_message);
      sKeys.put("layout/rakutenreward_ui_tabfragment_missionlist_0", com.valvilio.gap.ads.mission_ui.R.layout.rakutenreward_ui_tabfragment_missionlist);
      sKeys.put("layout/rakutenreward_ui_unclaim_info_0", com.valvilio.gap.ads.mission_ui.R.layout.rakutenreward_ui_unclaim_info);
      sKeys.put("layout/rakutenreward_ui_unclaimitem_fragment_0", com.valvilio.gap.ads.mission_ui.R.layout.rakutenreward_ui_unclaimitem_fragment);
    }
  }
}
