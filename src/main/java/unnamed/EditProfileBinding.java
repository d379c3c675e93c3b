package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.room.R;
import com.valvilio.room.common.profile.ProfileEditViewModel;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding of the profile edit and account creation form (edit_profile), holding the form's view model.
 */
public final class EditProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NoticeBannerBinding noticeBanner;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView bannerEditButton;

  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView certifiedBadge;

  @NonNull
  public final TextView editLinkText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView usernameCountText;

  @NonNull
  public final EditText nameField;

  @NonNull
  public final TextView usernameMessageText;

  @NonNull
  public final LinearLayout urlSection;

  @NonNull
  public final EditText usernameField;

  @NonNull
  public final TextView urlMessageText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final LinearLayout categorySection;

  @NonNull
  public final TextView interestsText;

  @NonNull
  public final ImageView interestsEditButton;

  @NonNull
  public final RecyclerView interestRecyclerView;

  @NonNull
  public final TextView genreErrorText;

  @NonNull
  public final TextView aboutCountText;

  @NonNull
  public final EditText aboutField;

  @NonNull
  public final LinearLayout jobSection;

  @NonNull
  public final TextView jobCountText;

  @NonNull
  public final EditText jobField;

  @NonNull
  public final RecyclerView urlRecyclerView;

  @NonNull
  public final TextView addUrlButton;

  @NonNull
  public final LinearLayout optionsSection;

  @NonNull
  public final CheckBox commentCheckBox;

  @NonNull
  public final LinearLayout termsContainer;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView skipButton;

  private EditProfileBinding(@NonNull FrameLayout rootView,
      @NonNull NoticeBannerBinding noticeBanner,
      @NonNull ImageView bannerImage,
      @NonNull ImageView bannerEditButton,
      @NonNull LinearLayout contentFrame,
      @NonNull CircleImageView avatarImage,
      @NonNull ImageView certifiedBadge,
      @NonNull TextView editLinkText,
      @NonNull TextView infoText,
      @NonNull TextView usernameCountText,
      @NonNull EditText nameField,
      @NonNull TextView usernameMessageText,
      @NonNull LinearLayout urlSection,
      @NonNull EditText usernameField,
      @NonNull TextView urlMessageText,
      @NonNull View separatorView,
      @NonNull LinearLayout categorySection,
      @NonNull TextView interestsText,
      @NonNull ImageView interestsEditButton,
      @NonNull RecyclerView interestRecyclerView,
      @NonNull TextView genreErrorText,
      @NonNull TextView aboutCountText,
      @NonNull EditText aboutField,
      @NonNull LinearLayout jobSection,
      @NonNull TextView jobCountText,
      @NonNull EditText jobField,
      @NonNull RecyclerView urlRecyclerView,
      @NonNull TextView addUrlButton,
      @NonNull LinearLayout optionsSection,
      @NonNull CheckBox commentCheckBox,
      @NonNull LinearLayout termsContainer,
      @NonNull TextView termsText,
      @NonNull Button nextButton,
      @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.noticeBanner = noticeBanner;
    this.bannerImage = bannerImage;
    this.bannerEditButton = bannerEditButton;
    this.contentFrame = contentFrame;
    this.avatarImage = avatarImage;
    this.certifiedBadge = certifiedBadge;
    this.editLinkText = editLinkText;
    this.infoText = infoText;
    this.usernameCountText = usernameCountText;
    this.nameField = nameField;
    this.usernameMessageText = usernameMessageText;
    this.urlSection = urlSection;
    this.usernameField = usernameField;
    this.urlMessageText = urlMessageText;
    this.separatorView = separatorView;
    this.categorySection = categorySection;
    this.interestsText = interestsText;
    this.interestsEditButton = interestsEditButton;
    this.interestRecyclerView = interestRecyclerView;
    this.genreErrorText = genreErrorText;
    this.aboutCountText = aboutCountText;
    this.aboutField = aboutField;
    this.jobSection = jobSection;
    this.jobCountText = jobCountText;
    this.jobField = jobField;
    this.urlRecyclerView = urlRecyclerView;
    this.addUrlButton = addUrlButton;
    this.optionsSection = optionsSection;
    this.commentCheckBox = commentCheckBox;
    this.termsContainer = termsContainer;
    this.termsText = termsText;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
  }

  @Nullable
  private ProfileEditViewModel viewModel;

  /**
   * The form's state; the fragment fills the views from it itself.
   */
  public void setViewModel(@Nullable ProfileEditViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Nullable
  public ProfileEditViewModel getViewModel() {
    return viewModel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notice_banner;
      View noticeBanner_ = ViewBindings.findChildViewById(rootView, id);
      if (noticeBanner_ == null) {
        break missingId;
      }
      NoticeBannerBinding noticeBanner = NoticeBannerBinding.bind(noticeBanner_);

      id = R.id.iv_profile_room_banner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.iv_edit_banner;
      ImageView bannerEditButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerEditButton == null) {
        break missingId;
      }

      id = R.id.fl_profile_container;
      LinearLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.iv_user_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_certified_badge;
      ImageView certifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (certifiedBadge == null) {
        break missingId;
      }

      id = R.id.tv_edit_link;
      TextView editLinkText = ViewBindings.findChildViewById(rootView, id);
      if (editLinkText == null) {
        break missingId;
      }

      id = R.id.tv_edit_profile_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tv_user_name_limit_count;
      TextView usernameCountText = ViewBindings.findChildViewById(rootView, id);
      if (usernameCountText == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      EditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.tv_account_edit_username_msg;
      TextView usernameMessageText = ViewBindings.findChildViewById(rootView, id);
      if (usernameMessageText == null) {
        break missingId;
      }

      id = R.id.rl_account_edit_url;
      LinearLayout urlSection = ViewBindings.findChildViewById(rootView, id);
      if (urlSection == null) {
        break missingId;
      }

      id = R.id.et_account_edit_url;
      EditText usernameField = ViewBindings.findChildViewById(rootView, id);
      if (usernameField == null) {
        break missingId;
      }

      id = R.id.tv_account_edit_url_msg;
      TextView urlMessageText = ViewBindings.findChildViewById(rootView, id);
      if (urlMessageText == null) {
        break missingId;
      }

      id = R.id.v_edit_profile_separator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.ll_user_interests;
      LinearLayout categorySection = ViewBindings.findChildViewById(rootView, id);
      if (categorySection == null) {
        break missingId;
      }

      id = R.id.tv_category_list;
      TextView interestsText = ViewBindings.findChildViewById(rootView, id);
      if (interestsText == null) {
        break missingId;
      }

      id = R.id.select_category;
      ImageView interestsEditButton = ViewBindings.findChildViewById(rootView, id);
      if (interestsEditButton == null) {
        break missingId;
      }

      id = R.id.category_list_view;
      RecyclerView interestRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (interestRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_category_list_msg;
      TextView genreErrorText = ViewBindings.findChildViewById(rootView, id);
      if (genreErrorText == null) {
        break missingId;
      }

      id = R.id.tv_about_text_limit_count;
      TextView aboutCountText = ViewBindings.findChildViewById(rootView, id);
      if (aboutCountText == null) {
        break missingId;
      }

      id = R.id.et_about_text;
      EditText aboutField = ViewBindings.findChildViewById(rootView, id);
      if (aboutField == null) {
        break missingId;
      }

      id = R.id.ll_profile_job;
      LinearLayout jobSection = ViewBindings.findChildViewById(rootView, id);
      if (jobSection == null) {
        break missingId;
      }

      id = R.id.tv_profile_job_count;
      TextView jobCountText = ViewBindings.findChildViewById(rootView, id);
      if (jobCountText == null) {
        break missingId;
      }

      id = R.id.et_job;
      EditText jobField = ViewBindings.findChildViewById(rootView, id);
      if (jobField == null) {
        break missingId;
      }

      id = R.id.rv_profile_urls;
      RecyclerView urlRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (urlRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_add_profile_url;
      TextView addUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (addUrlButton == null) {
        break missingId;
      }

      id = R.id.ll_profile_options;
      LinearLayout optionsSection = ViewBindings.findChildViewById(rootView, id);
      if (optionsSection == null) {
        break missingId;
      }

      id = R.id.cb_profile_commentable;
      CheckBox commentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (commentCheckBox == null) {
        break missingId;
      }

      id = R.id.ll_registration_terms;
      LinearLayout termsContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsContainer == null) {
        break missingId;
      }

      id = R.id.tv_registration_terms;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.btn_edit_profile_next;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.tv_skip_register;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      return new EditProfileBinding((FrameLayout) rootView, noticeBanner, bannerImage, bannerEditButton, contentFrame, avatarImage, certifiedBadge, editLinkText, infoText, usernameCountText, nameField, usernameMessageText, urlSection, usernameField, urlMessageText, separatorView, categorySection, interestsText, interestsEditButton, interestRecyclerView, genreErrorText, aboutCountText, aboutField, jobSection, jobCountText, jobField, urlRecyclerView, addUrlButton, optionsSection, commentCheckBox, termsContainer, termsText, nextButton, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
