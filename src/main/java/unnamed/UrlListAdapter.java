package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;
import com.valvilio.room.common.profile.EditProfileFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's link URL rows: one input per URL, each with its own error line. Typing writes
 * back into the adapter's list, which snapshotUrls copies for saving.
 */
public class UrlListAdapter extends RecyclerView.Adapter<UrlListAdapter.UrlViewHolder> {

    public final EditProfileFragment fragment;
    public final List<String> urls;

    /**
     * The given list is copied; a null list starts with no rows.
     */
    public UrlListAdapter(EditProfileFragment fragment, @Nullable List<String> urls) {
        this.fragment = fragment;
        this.urls = urls != null ? new ArrayList<>(urls) : new ArrayList<>();
    }

    /**
     * The URLs as typed so far, in row order, blanks included.
     */
    public List<String> snapshotUrls() {
        return new ArrayList<>(urls);
    }

    public void addEmptyUrl() {
        urls.add("");
    }

    @NonNull
    @Override
    public UrlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = fragment.getLayoutInflater()
                .inflate(R.layout.cell_profile_url, parent, false);
        return new UrlViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UrlViewHolder holder, int position) {
        holder.bind(urls.get(position));
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public class UrlViewHolder extends RecyclerView.ViewHolder implements TextWatcher {
        public final EditText input;
        public final TextView errorText;
        /**
         * Set while bind fills the input, so the text change it causes is not written back.
         */
        private boolean binding;

        public UrlViewHolder(@NonNull View itemView) {
            super(itemView);
            input = itemView.findViewById(R.id.input_edittext);
            errorText = itemView.findViewById(R.id.tv_profile_url_error);
            input.addTextChangedListener(this);
        }

        public void bind(String url) {
            binding = true;
            input.setText(url);
            binding = false;
            errorText.setVisibility(View.GONE);
        }

        public void showInvalidUrlError() {
            errorText.setVisibility(View.VISIBLE);
        }

        /**
         * The row passed the URL check: its error line goes.
         */
        public void validate() {
            errorText.setVisibility(View.GONE);
        }

        /**
         * Drops the error line and the input's focus, closing the keyboard it opened.
         */
        public void clearError() {
            errorText.setVisibility(View.GONE);
            input.clearFocus();
            InputMethodManager imm = (InputMethodManager) input.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int position = getAdapterPosition();
            if (!binding && position != RecyclerView.NO_POSITION && position < urls.size()) {
                urls.set(position, s.toString());
            }
        }
    }
}
