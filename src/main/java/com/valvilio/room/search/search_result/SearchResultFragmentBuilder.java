/*
 * Packs search result arguments into a Bundle and reads them back into a SearchResultFragment's
 * fields. The constructor stores the required keyword, each with* method adds an optional value
 * only when it is not null and returns the builder for chaining, and build gives the bundle to a
 * new fragment. injectArguments later copies each present key into the fragment, so key strings
 * and types must match on both sides. The two list values are stored through StringListBundler
 * with a boolean marker key.
 */
package com.valvilio.room.search.search_result;

import android.os.Bundle;

import com.valvilio.room.search.SearchType;
import com.valvilio.room.utils.StringListBundler;

import java.util.List;

public final class SearchResultFragmentBuilder {
  private static final StringListBundler stringListBundler = new StringListBundler();

  /**
   * One bundle per builder, filled in place by every with* call and handed to the fragment by
   * build.
   */
  private final Bundle arguments = new Bundle();

  /**
   * keyword is the only required argument. A null keyword still creates the key, so the check in
   * injectArguments passes and the field becomes null.
   */
  public SearchResultFragmentBuilder(String keyword) {
    arguments.putString("keyword", keyword);
  }

  /**
   * Stored under "isOriginalFilter" but read back into originalFilter; both sides must use that
   * same key.
   */
  public SearchResultFragmentBuilder withOriginalFilter(Long originalFilter) {
    // Null means absent: the key is skipped, and injectArguments then leaves the fragment's field
    // untouched.
    if (originalFilter != null) {
      arguments.putLong("isOriginalFilter", originalFilter);
    }
    return this;
  }

  public SearchResultFragmentBuilder withSearchType(SearchType searchType) {
    if (searchType != null) {
      arguments.putSerializable("searchType", searchType);
    }
    return this;
  }

  public SearchResultFragmentBuilder withChannel(String channel) {
    if (channel != null) {
      arguments.putString("channel", channel);
    }
    return this;
  }

  public SearchResultFragmentBuilder withCollectCount(Long collectCount) {
    if (collectCount != null) {
      arguments.putLong("collectCount", collectCount);
    }
    return this;
  }

  public SearchResultFragmentBuilder withShopName(String shopName) {
    if (shopName != null) {
      arguments.putString("shopName", shopName);
    }
    return this;
  }

  public SearchResultFragmentBuilder withLikeCount(Long likeCount) {
    if (likeCount != null) {
      arguments.putLong("likeCount", likeCount);
    }
    return this;
  }

  public SearchResultFragmentBuilder withUserName(String userName) {
    if (userName != null) {
      arguments.putString("userName", userName);
    }
    return this;
  }

  public SearchResultFragmentBuilder withUserId(Long userId) {
    if (userId != null) {
      arguments.putLong("userId", userId);
    }
    return this;
  }

  public SearchResultFragmentBuilder withCommentCount(Long commentCount) {
    if (commentCount != null) {
      arguments.putLong("commentCount", commentCount);
    }
    return this;
  }

  public SearchResultFragmentBuilder withItemCount(Long itemCount) {
    if (itemCount != null) {
      arguments.putLong("itemCount", itemCount);
    }
    return this;
  }

  /**
   * Takes no value and always writes true, so the key exists only when this method was called.
   */
  public SearchResultFragmentBuilder withHashTagSearch() {
    arguments.putBoolean("hashTagSearch", true);
    return this;
  }

  public SearchResultFragmentBuilder withRank(List<String> rank) {
    if (rank != null) {
      // injectArguments reads the list only when this marker is true, not by checking the list key
      // itself.
      arguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.rank", true);
      StringListBundler.putList("rank", rank, arguments);
    }
    return this;
  }

  public SearchResultFragmentBuilder withInputType(String inputType) {
    if (inputType != null) {
      arguments.putString("inputType", inputType);
    }
    return this;
  }

  public SearchResultFragmentBuilder withShopId(Long shopId) {
    if (shopId != null) {
      arguments.putLong("shopId", shopId);
    }
    return this;
  }

  public SearchResultFragmentBuilder withInterests(List<String> interests) {
    if (interests != null) {
      arguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.interests", true);
      StringListBundler.putList("interests", interests, arguments);
    }
    return this;
  }

  public SearchResultFragmentBuilder withFollowerCount(Long followerCount) {
    if (followerCount != null) {
      arguments.putLong("followerCount", followerCount);
    }
    return this;
  }

  /**
   * Each call creates a new fragment given this builder's bundle.
   */
  public SearchResultFragment build() {
    SearchResultFragment fragment = new SearchResultFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Copies bundle values into target's fields. It throws IllegalStateException when there is no
   * bundle or no keyword key, and skips any optional key that is absent.
   */
  public final static void injectArguments(SearchResultFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // args cannot be null past the throw above, so containsKey alone decides. The check matters
    // because getLong returns 0 for a missing key, which would overwrite the field.
    if (args != null && args.containsKey("isOriginalFilter")) {
      target.originalFilter = args.getLong("isOriginalFilter");
    }
    if (args != null && args.containsKey("searchType")) {
      target.searchType = (SearchType) args.getSerializable("searchType");
    }
    if (args != null && args.containsKey("channel")) {
      target.channel = args.getString("channel");
    }
    if (args != null && args.containsKey("collectCount")) {
      target.collectCount = args.getLong("collectCount");
    }
    if (args != null && args.containsKey("shopName")) {
      target.shopName = args.getString("shopName");
    }
    if (args != null && args.containsKey("likeCount")) {
      target.likeCount = args.getLong("likeCount");
    }
    if (args != null && args.containsKey("userName")) {
      target.userName = args.getString("userName");
    }
    if (args != null && args.containsKey("userId")) {
      target.userId = args.getLong("userId");
    }
    if (args != null && args.containsKey("commentCount")) {
      target.commentCount = args.getLong("commentCount");
    }
    if (args != null && args.containsKey("itemCount")) {
      target.itemCount = args.getLong("itemCount");
    }
    if (args != null && args.containsKey("hashTagSearch")) {
      target.hashTagSearch = args.getBoolean("hashTagSearch");
    }
    // getBoolean returns false for a missing marker, so rank is assigned only when withRank stored
    // a non-null list.
    if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.rank")) {
      target.rank = StringListBundler.getList("rank", args);
    }
    if (args != null && args.containsKey("inputType")) {
      target.inputType = args.getString("inputType");
    }
    if (args != null && args.containsKey("shopId")) {
      target.shopId = args.getLong("shopId");
    }
    // This check runs after the optional fields before it are assigned, so a missing keyword
    // throws with those fields already written into target.
    if (!args.containsKey("keyword")) {
      throw new IllegalStateException("required argument keyword is not set");
    }
    target.keyword = args.getString("keyword");
    // Same marker rule as rank, applied to interests.
    if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.interests")) {
      target.interests = StringListBundler.getList("interests", args);
    }
    if (args != null && args.containsKey("followerCount")) {
      target.followerCount = args.getLong("followerCount");
    }
  }
}
