package com.valvilio.room.collection.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;
import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.RoomBaseActivity;
import com.valvilio.room.common.list.CollectListActivity;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CollectionModel;
import unnamed.RoomRatTracker;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.services.api.CollectionApi;
import com.valvilio.room.services.api.ImageApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.utils.eventbus.CollectionDeleteEvent;
import com.valvilio.room.utils.eventbus.CollectionEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ActivityResultDispatcher;
import unnamed.ResultCallback;

/**
 * Creates a collection (empty, or seeded with one collect), or edits or deletes an existing one.
 * Callers open it with request code {@link #REQUEST_CODE} (or 0 when creating from a collect) and
 * read the outcome with the dispatchers below.
 */
public class EditCollectionActivity extends RoomBaseActivity {

    public static final int REQUEST_CODE = 1029;

    public static final String EXTRA_USER = "EditCollectionActivity.user";
    public static final String EXTRA_MESSAGE = "EditCollectionActivity.message";
    public static final String EXTRA_COLLECTION_NAME = "EditCollectionActivity.collectionName";
    private static final String EXTRA_COLLECTION = "EditCollectionActivity.collection";
    private static final String EXTRA_COLLECT = "EditCollectionActivity.collect";
    private static final String EXTRA_RESULT = "EditCollectionActivity.result";
    private static final int REQUEST_COLLECTS = 1030;

    /** What the screen did before finishing with RESULT_OK. */
    public enum Result { CREATED, EDITED, DELETED }

    /** Any saved change (created, edited or deleted) from a screen opened with REQUEST_CODE. */
    public static final ActivityResultDispatcher<Intent> HANDLER = dispatcherFor(null);
    /** A collection was created or edited: the caller reloads what it shows. */
    public static final ActivityResultDispatcher<Intent> EDIT_HANDLER = dispatcherFor(Result.EDITED);
    /** The collection was deleted: the caller leaves or reports it. */
    public static final ActivityResultDispatcher<Intent> DELETE_HANDLER = dispatcherFor(Result.DELETED);

    public Resources resources;
    public RoomRatTracker ratTracker;
    public CollectionApi collectionApi;
    public ImageApi imageApi;
    public UserApi userApi;
    public Picasso picasso;
    /** Calls in flight; cancelled when the screen goes away. */
    public Set<Call> calls = new HashSet<>();

    private @Nullable CollectionModel collection;
    private @Nullable CollectModel collect;
    private EditText nameInput;
    private EditText aboutInput;
    /** The collect picker's choice, sent with the save; null until the picker returns one. */
    private @Nullable ArrayList<String> addedCollects;
    private @Nullable ArrayList<String> omittedCollects;

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull CollectModel collect) {
        return new Intent(context, EditCollectionActivity.class).putExtra(EXTRA_COLLECT, collect);
    }

    /** Null when there is no collection to edit. */
    @Nullable
    public static Intent createIntent(@NonNull Context context, @Nullable CollectionModel collection) {
        return collection == null ? null : createIntentWithCollection(context, collection);
    }

    @NonNull
    public static Intent createIntentWithCollection(@NonNull Context context, @NonNull CollectionModel collection) {
        return new Intent(context, EditCollectionActivity.class).putExtra(EXTRA_COLLECTION, collection);
    }

    private static ActivityResultDispatcher<Intent> dispatcherFor(@Nullable final Result wanted) {
        return new ActivityResultDispatcher<Intent>() {
            @Override
            public boolean handleResult(int requestCode, int resultCode, @Nullable Intent data,
                                        @Nullable ResultCallback<Intent> resultCallback) {
                if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
                    return false;
                }
                Result result = (Result) data.getSerializableExtra(EXTRA_RESULT);
                // A created collection counts as an edit for callers that reload on edits.
                boolean matches = wanted == null
                        || result == wanted
                        || (wanted == Result.EDITED && result == Result.CREATED);
                if (!matches) {
                    return false;
                }
                if (resultCallback != null) {
                    resultCallback.accept(data);
                }
                return true;
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        RoomApp.netComponent.inject(this);
        super.onCreate(savedInstanceState);
        collection = getIntent().getParcelableExtra(EXTRA_COLLECTION);
        collect = getIntent().getParcelableExtra(EXTRA_COLLECT);
        setTitle(collection == null ? R.string.edit_collection_title_create : R.string.edit_collection_title_edit);

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        nameInput = new EditText(this);
        nameInput.setHint(R.string.edit_collection_name_hint);
        nameInput.setSingleLine(true);
        aboutInput = new EditText(this);
        aboutInput.setHint(R.string.edit_collection_about_hint);
        Button save = new Button(this);
        save.setText(R.string.edit_collection_save);
        save.setOnClickListener(v -> save());
        form.addView(nameInput);
        form.addView(aboutInput);
        form.addView(save);
        if (collection != null) {
            nameInput.setText(collection.getName());
            aboutInput.setText(collection.getAbout());
            Button delete = new Button(this);
            delete.setText(R.string.edit_collection_delete);
            delete.setOnClickListener(v -> confirmDelete());
            form.addView(delete);
            Button collects = new Button(this);
            collects.setText(R.string.edit_collection_collects);
            collects.setOnClickListener(v -> startActivityForResult(CollectListActivity.createIntent(this, collection.getId(), null,
                    collection.getName(), collection.getItems() + (addedCollects == null ? 0 : addedCollects.size() - omittedCollects.size()),
                    false, addedCollects, omittedCollects), REQUEST_COLLECTS));
            form.addView(collects);
        }
        setContentView(form, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COLLECTS && resultCode == RESULT_OK && data != null) {
            addedCollects = data.getStringArrayListExtra("added_collects");
            omittedCollects = data.getStringArrayListExtra("omitted_collects");
        }
    }

    /** A collection needs a name; the description may be empty. */
    private void save() {
        final String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameInput.setError(getString(R.string.edit_collection_name_required));
            return;
        }
        String about = aboutInput.getText().toString().trim();
        Call<ApiResponse<CollectionModel>> call;
        final Result result;
        if (collection != null) {
            call = collectionApi.updateCollection(collection.getId(), name, about, null, null,
                    addedCollects == null ? null : TextUtils.join(",", addedCollects),
                    omittedCollects == null ? null : TextUtils.join(",", omittedCollects));
            result = Result.EDITED;
        } else {
            String collectIds = collect != null ? String.valueOf(collect.getId()) : null;
            call = collectionApi.createCollection(name, about, null, null, collectIds);
            result = Result.CREATED;
        }
        showLoadingDialog(null);
        enqueue(call, new Callback<ApiResponse<CollectionModel>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse<CollectionModel>> c,
                                   @NonNull Response<ApiResponse<CollectionModel>> response) {
                calls.remove(c);
                hideLoadingDialog();
                if (!response.isSuccessful()) {
                    showErrorDialog(R.string.error);
                    return;
                }
                Intent data = new Intent()
                        .putExtra(EXTRA_RESULT, result)
                        .putExtra(EXTRA_COLLECTION_NAME, name);
                if (result == Result.CREATED) {
                    data.putExtra(EXTRA_MESSAGE, getString(R.string.edit_collection_created_message, name));
                    EventBus.getDefault().post(new CollectionEvent(response.body().data));
                }
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse<CollectionModel>> c, @NonNull Throwable t) {
                calls.remove(c);
                hideLoadingDialog();
                if (!c.isCanceled()) {
                    showErrorDialog(R.string.error);
                }
            }
        });
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.edit_collection_delete_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> delete())
                .show();
    }

    private void delete() {
        if (collection == null) {
            return;
        }
        showLoadingDialog(null);
        enqueue(collectionApi.deleteCollection(collection.getId()), new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse<String>> c, @NonNull Response<ApiResponse<String>> response) {
                calls.remove(c);
                hideLoadingDialog();
                if (!response.isSuccessful()) {
                    showErrorDialog(R.string.error);
                    return;
                }
                EventBus.getDefault().post(new CollectionDeleteEvent(collection));
                setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_RESULT, Result.DELETED)
                        .putExtra(EXTRA_MESSAGE, getString(R.string.edit_collection_delete_successful_message)));
                finish();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse<String>> c, @NonNull Throwable t) {
                calls.remove(c);
                hideLoadingDialog();
                if (!c.isCanceled()) {
                    showErrorDialog(R.string.error);
                }
            }
        });
    }

    private <T> void enqueue(Call<T> call, Callback<T> callback) {
        calls.add(call);
        call.enqueue(callback);
    }

    @Override
    public void onDestroy() {
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
        super.onDestroy();
    }
}
