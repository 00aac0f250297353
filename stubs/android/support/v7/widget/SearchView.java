/*
 * Has no iconified state, unlike the library's SearchView, which can collapse to an icon.
 */
package android.support.v7.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltator.volca.vts.R;

/**
 * Stand-in for the support library's SearchView: a text field (id search_src_text) and a close
 * button (id search_close_btn) that tell a query listener of each change and of a submit.
 */
public class SearchView extends LinearLayout {
    private final SearchAutoComplete query;
    private OnQueryTextListener listener;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    /** The search field. */
    public static class SearchAutoComplete extends AutoCompleteTextView {
        public SearchAutoComplete(Context context) {
            super(context);
        }
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        query = new SearchAutoComplete(context);
        query.setId(R.id.search_src_text);
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(query, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(context);
        close.setId(R.id.search_close_btn);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> setQuery(null, false));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        query.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Called on every edit, while the library skips one that leaves the query
                    // unchanged.
                    listener.onQueryTextChange(s.toString());
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Submits blank text too, while the library ignores a submit of blank text.
        query.setOnEditorActionListener((v, actionId, event) ->
                listener != null && listener.onQueryTextSubmit(query.getText().toString()));
    }

    public void setQuery(CharSequence text, boolean submit) {
        query.setText(text);
        if (submit && listener != null) {
            listener.onQueryTextSubmit(query.getText().toString());
        }
    }

    public void setQueryHint(CharSequence hint) {
        query.setHint(hint);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }
}
