/*
 * Maps the colorPhone layouts to their binding classes and back. getDataBinder takes a layout
 * resource id and hands the root view to that layout's binding class. getLayoutId turns a view tag
 * such as "layout/activity_about_0" back into its layout id. convertBrIdToString turns a variable
 * id into its name through InnerBrLookup, whose array order has to match the BR constants. The
 * class keeps no mutable state, so calls can come in any order.
 */
package android.databinding;

import android.view.View;

import com.eb.colorPhone.databinding.ActivityAboutBinding;
import com.eb.colorPhone.databinding.ActivityCallBackBinding;
import com.eb.colorPhone.databinding.ActivityChooseContactsBinding;
import com.eb.colorPhone.databinding.ActivityContactsThemeBinding;
import com.eb.colorPhone.databinding.ActivityFeedbackBinding;
import com.eb.colorPhone.databinding.ActivityFeedbackRecordBinding;
import com.eb.colorPhone.databinding.ActivityMainBinding;
import com.eb.colorPhone.databinding.ActivityOverlayBinding;
import com.eb.colorPhone.databinding.ActivitySettingBinding;
import com.eb.colorPhone.databinding.ActivityThemeDisplayBinding;
import com.eb.colorPhone.databinding.ActivityWebBinding;
import com.eb.colorPhone.databinding.AdapterCircleSpaceReplyBinding;
import com.eb.colorPhone.databinding.AdapterContactsThemeBinding;
import com.eb.colorPhone.databinding.FragmentThemeDisplayBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;

  public DataBinderMapper() {
  }

  /**
   * Chooses the binding class by layout id and returns whatever its bind builds. For
   * ActivityAboutBinding, bind throws a RuntimeException when the view's tag is not the expected
   * layout tag. For example, R.layout.activity_about goes to ActivityAboutBinding.bind(view,
   * bindingComponent).
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
        case com.eb.colorPhone.R.layout.activity_about:
          return ActivityAboutBinding.bind(view, bindingComponent);
        case com.eb.colorPhone.R.layout.activity_call_back:
          return ActivityCallBackBinding.bind(view, bindingComponent);
        case com.eb.colorPhone.R.layout.activity_choose_contacts:
          return ActivityChooseContactsBinding.bind(view, bindingComponent);
        case com.eb.colorPhone.R.layout.activity_contacts_theme:
          return ActivityContactsThemeBinding.bind(view, bindingComponent);
        case com.eb.colorPhone.R.layout.activity_feedback:
          return ActivityFeedbackBinding.bind(view, bindingComponent);
        case com.eb.colorPhone.R.layout.activity_feedback_record:
          return ActivityFeedbackRecordBinding.bind(view, bindingComponent);
        case com.eb.colorPhone.R.layout.activity_main:
          return ActivityMainBinding.bind(view, bindingComponent);
        case com.eb.colorPhone.R.layout.activity_overlay:
          return ActivityOverlayBinding.bind(view, bindingComponent);
        case com.eb.colorPhone.R.layout.activity_setting:
          return ActivitySettingBinding.bind(view, bindingComponent);
        case com.eb.colorPhone.R.layout.activity_theme_display:
          return ActivityThemeDisplayBinding.bind(view, bindingComponent);
        case com.eb.colorPhone.R.layout.activity_web:
          return ActivityWebBinding.bind(view, bindingComponent);
        case com.eb.colorPhone.R.layout.adapter_circle_space_reply:
          return AdapterCircleSpaceReplyBinding.bind(view, bindingComponent);
        case com.eb.colorPhone.R.layout.adapter_contacts_theme:
          return AdapterContactsThemeBinding.bind(view, bindingComponent);
        case com.eb.colorPhone.R.layout.fragment_theme_display:
          return FragmentThemeDisplayBinding.bind(view, bindingComponent);
      }
    // Any layout id without a case here gets null instead of a binding.
    return null;
  }

  /**
   * The multi-root overload returns null for every input, so layouts with several root views get
   * no binding through this mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  /**
   * Returns 0 for a null tag and for any tag not listed, so 0 works as the not-found value. For
   * example, "layout/activity_main_0" hits its hash case, passes the equals check and returns
   * R.layout.activity_main.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    // The switch branches on the tag's hash, and each case still checks the whole string with
    // equals, since different strings can share a hash. A mismatch breaks out and falls through to
    // the 0 result.
    switch(code) {
        case -1774265581: {
          if(tag.equals("layout/activity_about_0")) {
              return com.eb.colorPhone.R.layout.activity_about;
          }
          break;
        }
        case -649463698: {
          if(tag.equals("layout/activity_call_back_0")) {
              return com.eb.colorPhone.R.layout.activity_call_back;
          }
          break;
        }
        case 1344856897: {
          if(tag.equals("layout/activity_choose_contacts_0")) {
              return com.eb.colorPhone.R.layout.activity_choose_contacts;
          }
          break;
        }
        case -2090695719: {
          if(tag.equals("layout/activity_contacts_theme_0")) {
              return com.eb.colorPhone.R.layout.activity_contacts_theme;
          }
          break;
        }
        case 238844609: {
          if(tag.equals("layout/activity_feedback_0")) {
              return com.eb.colorPhone.R.layout.activity_feedback;
          }
          break;
        }
        case -1400023023: {
          if(tag.equals("layout/activity_feedback_record_0")) {
              return com.eb.colorPhone.R.layout.activity_feedback_record;
          }
          break;
        }
        case 423753077: {
          if(tag.equals("layout/activity_main_0")) {
              return com.eb.colorPhone.R.layout.activity_main;
          }
          break;
        }
        case 616457686: {
          if(tag.equals("layout/activity_overlay_0")) {
              return com.eb.colorPhone.R.layout.activity_overlay;
          }
          break;
        }
        case -1398886442: {
          if(tag.equals("layout/activity_setting_0")) {
              return com.eb.colorPhone.R.layout.activity_setting;
          }
          break;
        }
        case -190907630: {
          if(tag.equals("layout/activity_theme_display_0")) {
              return com.eb.colorPhone.R.layout.activity_theme_display;
          }
          break;
        }
        case -1639551398: {
          if(tag.equals("layout/activity_web_0")) {
              return com.eb.colorPhone.R.layout.activity_web;
          }
          break;
        }
        case -2037378968: {
          if(tag.equals("layout/adapter_circle_space_reply_0")) {
              return com.eb.colorPhone.R.layout.adapter_circle_space_reply;
          }
          break;
        }
        case 815876483: {
          if(tag.equals("layout/adapter_contacts_theme_0")) {
              return com.eb.colorPhone.R.layout.adapter_contacts_theme;
          }
          break;
        }
        case -1705424813: {
          if(tag.equals("layout/fragment_theme_display_0")) {
              return com.eb.colorPhone.R.layout.fragment_theme_display;
          }
          break;
        }
    }
    // Tags whose hash matched no case, or whose hash matched but whose text differed, end here.
    return 0;
  }

  /**
   * Ids outside the array give null instead of throwing. For example, 4 gives "presenter", while 6
   * and -1 both give null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holds the names behind convertBrIdToString, kept in a nested class apart from the mapper's own
   * members.
   */
  private static class InnerBrLookup {
    /**
     * Each index has to equal the matching BR constant: _all is 0, currentStateLabel 1, emptyState
     * 2, item 3, presenter 4, vm 5. A new variable id needs its name added at the same index, or
     * lookups return the wrong name.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"currentStateLabel"
      ,"emptyState"
      ,"item"
      ,"presenter"
      ,"vm"};
  }
}
