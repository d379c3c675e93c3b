/*
 * Binds a CollectionViewModel and a ResourceProvider to the collection header views, recomputing
 * only what changed. Setters and observed property changes OR bits into dirtyFlags under the
 * object lock, then request a rebind. executeBindings snapshots and clears the bits, reads each
 * model value whose mask is dirty, then writes only to the matching views. Every mask combines a
 * property bit with 0x2 (model replaced) and 0x10000 (invalidateAll), so either of those refreshes
 * every view. The included like-button binding is invalidated, polled and executed together with
 * this one.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvilio.room.R;
import com.valvilio.room.common.view.CircleCoreImageWidget;
import com.valvilio.room.common.view.CoreImageWidget;
import com.valvilio.room.ui.ExpandableTextView;
import com.valvilio.room.utils.StringUtils;

import unnamed.CollectionViewModel;
import unnamed.ResourceProvider;

public class CollectionDetailHeaderBindingImpl extends CollectionDetailHeaderBinding {

    /**
     * Seventeen slots: index 0 is the root, and 1 to 13 are the views whose tags the constructor
     * clears. Index 14 is the included button_collection_like binding inside the view at index 11,
     * and 15 and 16 are found by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(11, new String[] {"button_collection_like"}, new int[] {14}, new int[] {2131492939});
        sViewsWithIds = new SparseIntArray();
        // These two views are located by id, which is why the constructor clears no tag on them.
        sViewsWithIds.put(R.id.ll_user_container, 15);
        sViewsWithIds.put(R.id.tv_collection_name, 16);
    }
    private final LinearLayout rootLayout;
    /**
     * FrameLayout at index 11 that hosts the include; executeBindings sets its visibility from the
     * like-container rule.
     */
    private final FrameLayout userContainerLayout;
    /**
     * FrameLayout at index 3, kept GONE while the view model has no collection.
     */
    private final FrameLayout collectionThumbnailLayout;

    public CollectionDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private CollectionDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices are passed in the parent constructor's parameter order, not ascending: index 15
        // becomes llUserContainer and 16 tvCollectionName, both looked up by id.
        super(bindingComponent, root, (Button) bindings[12]
            , (View) bindings[9]
            , (CoreImageWidget) bindings[5]
            , (CircleCoreImageWidget) bindings[1]
            , (CoreImageWidget) bindings[4]
            , (ButtonCollectionLikeBinding) bindings[14]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[15]
            , (ExpandableTextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[16]
            , (TextView) bindings[2]
            );
        // Clears the tags on the root and on every view taken from slots 1 to 13; the id-located
        // views and the include are not touched.
        this.btnEditCollection.setTag(null);
        this.viewDivider.setTag(null);
        this.imageUserAvatar.setTag(null);
        this.imageCollectionThumbnail.setTag(null);
        this.imageBackground.setTag(null);
        this.llCollectionCounts.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userContainerLayout = (FrameLayout) bindings[11];
        this.userContainerLayout.setTag(null);
        this.collectionThumbnailLayout = (FrameLayout) bindings[3];
        this.collectionThumbnailLayout.setTag(null);
        this.tvCollectionAbout.setTag(null);
        this.tvCollectionLikeCount.setTag(null);
        this.textCreatedDate.setTag(null);
        this.tvCollectionCommentCount.setTag(null);
        this.textUserName.setTag(null);
        setRootTag(root);
        // Comes last because invalidateAll calls includeLikeButton, so every field must already be
        // assigned.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Plain assignment, not OR: 0x10000 is in every view mask, so the next pass rebinds
            // everything and older bits add nothing.
            dirtyFlags = 0x10000L;
        }
        // The included binding is invalidated too, so a full refresh rebinds both.
        includeLikeButton.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // The included binding is checked outside the lock, only after this binding's own flags
        // are found clear.
        if (includeLikeButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 carries the like binding's changes and slot 1 the view model's; any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLikeBinding(fieldId);
            case 1 :
                return onChangeViewModelFields(fieldId);
        }
        return false;
    }
    private boolean onChangeLikeBinding(int fieldId) {
        // Only property id 0 counts. Bit 0x1 lies outside the 0x1fffe mask in executeBindings, so
        // it changes no view here and the pass only runs the included binding.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    // maps each changed view model property id to its dirty bit
    private boolean onChangeViewModelFields(int fieldId) {
        // Each bit set here is tested by a mask that also holds 0x2 and 0x10000. For example, id
        // 41 sets 0x8, which only 0x1000a matches, so only the thumbnail image is rebound.
        // Property id 0 sets 0x2, as if the model were replaced; an unlisted id returns false and
        // sets no bit.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 41: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 42: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
            case 8: {
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
            case 43: {
                synchronized(this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
            case 11: {
                synchronized(this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
            case 31: {
                // likeable feeds both the like count row and the like container.
                synchronized(this) {
                    dirtyFlags |= 0x400L | 0x2000L;
                }
                return true;
            }
            case 30: {
                synchronized(this) {
                    dirtyFlags |= 0x800L;
                }
                return true;
            }
            case 38: {
                // 38 is sent for myCollection and for a new collection, which ends loading.
                synchronized(this) {
                    dirtyFlags |= 0x1000L | 0x20L;
                }
                return true;
            }
            case 10: {
                synchronized(this) {
                    dirtyFlags |= 0x4000L;
                }
                return true;
            }
            case 1: {
                synchronized(this) {
                    dirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(CollectionViewModel viewModel) {
        // Registers the model on slot 1 so its property changes arrive in onChangeViewModelFields.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 appears in every view mask, so a new model, null included, recomputes every
            // header view.
            dirtyFlags |= 0x2L;
        }
        // 66 is the same id that setVariable routes to setViewModel.
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public final void setResourceProvider(ResourceProvider resources) {
        // Resources are not observed. Only a new setResourceProvider call marks bit 0x4, which feeds the
        // three count texts.
        this.resources = resources;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // 2 is the id that setVariable routes to setResourceProvider.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Sets the view model or the resource provider by id; any other id reports false.
        boolean variableSet = true;
        if (66 == variableId) {
            // The value must be a CollectionViewModel or null, or the cast throws
            // ClassCastException.
            setViewModel((CollectionViewModel) variable);
        } else if (2 == variableId) {
            setResourceProvider((ResourceProvider) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags under the lock, so any change arriving during this pass
            // sets fresh bits and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Both variables are read once into locals, so the whole pass works on one model and one
        // provider reference.
        ResourceProvider resources = this.resources;
        CollectionViewModel viewModel = this.viewModel;
        // 8 is View.GONE; the 0 and 4 used below are View.VISIBLE and View.INVISIBLE.
        int goneVisibility = 8;
        CoreImageWidget.ImageModel avatarImage;
        java.lang.String collectCountText;
        CoreImageWidget.ImageModel imageViewModel;
        int loadingVisibility;
        int countsVisibility;
        int userNameVisibility;
        java.lang.String likeCountText;
        java.lang.String title;
        CoreImageWidget.ImageModel coverImage;
        int followedVisibility;
        boolean editEnabled;
        int verifiedVisibility;
        boolean verified;
        java.lang.String commentCountText;

        // 0x1fffe covers bits 0x2 through 0x10000, every bit except 0x1; when only 0x1 is set, the
        // else branch assigns defaults and no view write below fires.
        if ((dirtyFlags & 0x1fffeL) != 0L) {
            // Mask 0x10042 means a full refresh, a replaced model or property 8; a null model
            // gives a null image for imageBackground.
            avatarImage = (dirtyFlags & 0x10042L) != 0L && viewModel != null ? viewModel.getCollectionImage() : null;
            if ((dirtyFlags & 0x10012L) != 0L && viewModel != null) {
                // The profile name fills textUserName (mask 0x10012, property 42).
                title = viewModel.getProfileName();
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x10082L) != 0L && viewModel != null) {
                // The rank image goes to imageUserAvatar (mask 0x10082, property 43).
                coverImage = viewModel.getRankImage();
            } else {
                coverImage = null;
            }
            // 0x10402 adds bit 0x400, from property 31, to the full-refresh and new-model bits.
            long followedFlags = dirtyFlags & 0x10402L;
            if (followedFlags != 0L) {
                boolean followed;
                if (viewModel != null) {
                    followed = viewModel.getLikeable();
                } else {
                    followed = false;
                }
                if (followedFlags != 0L) {
                    // Records the branch taken as a high bit in the local copy only, since
                    // this.dirtyFlags has already been cleared.
                    dirtyFlags |= followed ? 4294967296L : 2147483648L;
                }
                // Divider and like count are GONE unless likeable; a null model counts as not
                // likeable.
                if (!followed) {
                    followedVisibility = 8;
                } else {
                    followedVisibility = 0;
                }
            } else {
                followedVisibility = 0;
            }
            if ((dirtyFlags & 0x10106L) != 0L) {
                // A null model gives a count of 0; without a provider the text is null whatever
                // the count.
                int collectCount = viewModel != null ? viewModel.getCollectionCount() : 0;
                if (resources != null) {
                    collectCountText = resources.getFormattedString(2131820693, Integer.valueOf(collectCount));
                } else {
                    collectCountText = null;
                }
            } else {
                collectCountText = null;
            }
            long followerCountFlags = dirtyFlags & 0x14002L;
            if (followerCountFlags != 0L) {
                // The edit button is enabled only when collectionType is exactly 2; a null model
                // gives 0, so it is disabled.
                if ((viewModel != null ? viewModel.getCollectionType() : 0) == 2) {
                    editEnabled = true;
                } else {
                    editEnabled = false;
                }
                if (followerCountFlags != 0L) {
                    dirtyFlags |= editEnabled ? 16777216L : 8388608L;
                }
            } else {
                editEnabled = false;
            }
            // Property 41 (bit 0x8) or a refresh rebinds imageCollectionThumbnail with the profile
            // image.
            imageViewModel = (dirtyFlags & 0x1000aL) != 0L && viewModel != null ? viewModel.getProfileImage() : null;
            if ((dirtyFlags & 0x10806L) != 0L) {
                // Property 30 (bit 0x800), bit 0x4 from a new provider, or a refresh reformats the
                // like count text.
                int likeCount = viewModel != null ? viewModel.getLikeCount() : 0;
                if (resources != null) {
                    likeCountText = resources.getFormattedString(2131820690, Integer.valueOf(likeCount));
                } else {
                    likeCountText = null;
                }
            } else {
                likeCountText = null;
            }
            long loadingFlags = dirtyFlags & 0x10022L;
            if (loadingFlags != 0L) {
                boolean loading;
                if (viewModel != null) {
                    // Loading means the model has no collection yet; a null model counts as not
                    // loading, so the container stays visible.
                    loading = viewModel.getCollection() == null;
                } else {
                    loading = false;
                }
                if (loadingFlags != 0L) {
                    dirtyFlags |= loading ? 1048576L : 524288L;
                }
                // The thumbnail container is GONE until the collection is loaded.
                if (loading) {
                    loadingVisibility = 8;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                loadingVisibility = 0;
            }
            if ((dirtyFlags & 0x10206L) != 0L) {
                // Comment count for property 11 (bit 0x200), formatted like the other counts; a
                // null provider gives null text.
                int commentCount = viewModel != null ? viewModel.getCommentCount() : 0;
                if (resources != null) {
                    commentCountText = resources.getFormattedString(2131821419, Integer.valueOf(commentCount));
                } else {
                    commentCountText = null;
                }
            } else {
                commentCountText = null;
            }
            long viewModelFlags = dirtyFlags & 0x10002L;
            if (viewModelFlags != 0L) {
                boolean hasViewModel = viewModel != null;
                if (viewModelFlags != 0L) {
                    dirtyFlags |= hasViewModel ? 4194304L : 2097152L;
                }
                if (!hasViewModel) {
                    // INVISIBLE (4) rather than GONE when there is no model, so the counts row
                    // keeps its space.
                    countsVisibility = 4;
                } else {
                    countsVisibility = 0;
                }
            } else {
                countsVisibility = 0;
            }
            long userNameFlags = dirtyFlags & 0x18002L;
            if (userNameFlags != 0L) {
                // When StringUtils.isBlank is true for the about text, the description view is
                // GONE.
                boolean blankUserName = StringUtils.isBlank(viewModel != null ? (CharSequence) viewModel.getAbout() : (CharSequence) null);
                if (userNameFlags != 0L) {
                    dirtyFlags |= blankUserName ? 268435456L : 134217728L;
                }
                if (blankUserName) {
                    userNameVisibility = 8;
                } else {
                    userNameVisibility = 0;
                }
            } else {
                userNameVisibility = 0;
            }
            if ((dirtyFlags & 0x13002L) != 0L) {
                if (viewModel != null) {
                    // verified is the model's myCollection flag; it drives both the edit button's
                    // visibility and the like-container rule below.
                    verified = viewModel.getMyCollection();
                } else {
                    verified = false;
                }
                if ((dirtyFlags & 0x11002L) != 0L) {
                    dirtyFlags |= verified ? 67108864L : 33554432L;
                }
                if ((dirtyFlags & 0x13002L) != 0L) {
                    // Bit 0x20000000 marks a collection that is not the user's own and is tested
                    // below to decide whether likeable is read; 0x40000000 marks the user's own
                    // collection.
                    if (verified) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x11002L) != 0L) {
                    // The edit button is VISIBLE only when myCollection is true, and GONE
                    // otherwise.
                    verifiedVisibility = verified ? 0 : 8;
                } else {
                    verifiedVisibility = 0;
                }
            } else {
                verifiedVisibility = 0;
                // No bit of 0x13002 is set here, so the edit-button visibility and like-container
                // writes that depend on verified are skipped.
                verified = false;
            }
        } else {
            // Defaults for a pass where only 0x1 is set; every write below is gated by a mask that
            // is then clear, so none of these values reach a view.
            countsVisibility = 0;
            loadingVisibility = 0;
            userNameVisibility = 0;
            verifiedVisibility = 0;
            followedVisibility = 0;
            editEnabled = false;
            verified = false;
            likeCountText = null;
            avatarImage = null;
            coverImage = null;
            commentCountText = null;
            collectCountText = null;
            imageViewModel = null;
            title = null;
        }
        boolean hideLikeContainer;
        boolean notFollowing;
        // likeable is read only for others' collections; for my own, notFollowing stays false
        // and is overridden anyway.
        if ((dirtyFlags & 0x20000000L) != 0L) {
            boolean following = viewModel != null ? viewModel.getLikeable() : false;
            hideLikeContainer = true;
            notFollowing = !following;
        } else {
            hideLikeContainer = true;
            notFollowing = false;
        }
        long likeContainerFlags = dirtyFlags & 0x13002L;
        int likeContainerVisibility;
        if (likeContainerFlags != 0L) {
            // my own collection always hides the like container; others hide it unless likeable
            if (!verified) {
                hideLikeContainer = notFollowing;
            }
            if (likeContainerFlags != 0L) {
                dirtyFlags |= hideLikeContainer ? 262144L : 131072L;
            }
            // Example: for a collection that is not the user's own, likeable false gives
            // notFollowing true, so visibility is 8 (GONE); likeable true gives 0.
            likeContainerVisibility = !hideLikeContainer ? 0 : goneVisibility;
        } else {
            likeContainerVisibility = 0;
        }
        // Every write below uses the same mask as the value it writes, so defaults left from a
        // clear mask never reach a view.
        if ((dirtyFlags & 0x14002L) != 0L) {
            this.btnEditCollection.setEnabled(editEnabled);
        }
        if ((dirtyFlags & 0x11002L) != 0L) {
            this.btnEditCollection.setVisibility(verifiedVisibility);
        }
        if ((dirtyFlags & 0x10402L) != 0L) {
            // Divider and like count text share one visibility, shown only when likeable.
            this.viewDivider.setVisibility(followedVisibility);
            this.tvCollectionLikeCount.setVisibility(followedVisibility);
        }
        if ((dirtyFlags & 0x10082L) != 0L) {
            this.imageUserAvatar.setViewModel(coverImage);
        }
        if ((dirtyFlags & 0x1000aL) != 0L) {
            this.imageCollectionThumbnail.setViewModel(imageViewModel);
        }
        if ((dirtyFlags & 0x10042L) != 0L) {
            this.imageBackground.setViewModel(avatarImage);
        }
        if ((dirtyFlags & 0x10002L) != 0L) {
            this.llCollectionCounts.setVisibility(countsVisibility);
        }
        if ((dirtyFlags & 0x13002L) != 0L) {
            // userContainerLayout hosts the include, so this shows or hides the like button
            // together with its container.
            this.userContainerLayout.setVisibility(likeContainerVisibility);
        }
        if ((dirtyFlags & 0x10022L) != 0L) {
            this.collectionThumbnailLayout.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x18002L) != 0L) {
            this.tvCollectionAbout.setVisibility(userNameVisibility);
        }
        if ((dirtyFlags & 0x10806L) != 0L) {
            // The text is null while no provider has been set, since every count text depends on
            // resources.
            TextViewBindingAdapter.setText(this.tvCollectionLikeCount, likeCountText);
        }
        if ((dirtyFlags & 0x10106L) != 0L) {
            TextViewBindingAdapter.setText(this.textCreatedDate, collectCountText);
        }
        if ((dirtyFlags & 0x10206L) != 0L) {
            TextViewBindingAdapter.setText(this.tvCollectionCommentCount, commentCountText);
        }
        if ((dirtyFlags & 0x10012L) != 0L) {
            TextViewBindingAdapter.setText(this.textUserName, title);
        }
        // Runs on every pass, even one started only by bit 0x1, so the included like binding
        // applies its own pending changes.
        executeBindingsOn(includeLikeButton);
    }
    // pending-binding bits; -1 until the first invalidateAll()
    private  long dirtyFlags = 0xffffffffffffffffL;
}
