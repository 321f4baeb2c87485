/*
 * Backs the RecyclerView of a compose-post screen made of a caption, up to nine pictures and an
 * add tile. Position 0 is an EditText caption holder. Positions 1 to picCount are pictures with
 * delete buttons, shown through the adapter's own picPaths list. One more position holds an add
 * tile, but only while fewer than nine pictures exist. The adapter position is stored as a view
 * tag at bind time, and the click listeners read it back and subtract one to reach picPaths. For
 * this reason, addPic and the delete listener pair each list change with matching notify calls.
 * Typed caption text is kept in captionText, and an input filter rejects emoji-range characters.
 */
package cn.zenrevik.show.ui.main.community;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.LengthLimitWatcher;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShowAddCommunityRecyclerAdapter extends RecyclerView.Adapter {
    private ArrayList<String> picPaths = new ArrayList<>();
    private Context context;


    public ShowAddCommunityRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types follow getItemViewType: 0 is the caption, 1 is a picture with delete, and
        // anything else is the add tile. Each type gets its fixed click listeners here, once per
        // holder, so binding does not reattach them.
        if (viewType == 0) {
            View view = View.inflate(parent.getContext(), R.layout.kwjx_add_community_item_text, null);
            TextViewHolder textViewHolder = new TextViewHolder(view);

            return textViewHolder;
        } else if (viewType == 1) {
            View view = View.inflate(parent.getContext(), R.layout.kwjx_add_community_item_pic, null);
            DeletablePicViewHolder deletablePicViewHolder = new DeletablePicViewHolder(view);
            deletablePicViewHolder.itemView.setOnClickListener(previewClickListener);
            deletablePicViewHolder.deleteButton.setOnClickListener(deleteClickListener);
            return deletablePicViewHolder;
        } else {
            View view = View.inflate(parent.getContext(), R.layout.kwjx_add_community_item_pic, null);
            PicViewHolder picViewHolder = new PicViewHolder(view);
            picViewHolder.itemView.setOnClickListener(addClickListener);
            return picViewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 pictures: position 0 gives type 0, positions 1 to 3 give type 1, and
        // position 4 (the add tile) gives type 2.
        if (position == 0) {
            return 0;
        } else if (position > 0 && position <= getPicCount()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position > 0) {
            if (holder instanceof DeletablePicViewHolder) {
                String picPath = picPaths.get(position - 1).startsWith("http") ? picPaths.get(position - 1) : "file://" + picPaths.get(position - 1);
                ImageLoader2.load(((DeletablePicViewHolder) holder).picView, picPath);
                ((DeletablePicViewHolder) holder).deleteButton.setVisibility(View.VISIBLE);
                ((DeletablePicViewHolder) holder).deleteButton.setTag(R.id.view_tag_1, position);
                ((DeletablePicViewHolder) holder).itemView.setTag(R.id.view_tag_1, position);
            }

        } else {
            // The stored caption is shown as plain text on every bind of the caption holder.
            if (!TextUtils.isEmpty(captionText)) {
                ((TextViewHolder) holder).textInput.setText(captionText);
            }

            // The caption filters and text watcher are set on every bind of position 0. The
            // watcher copies the trimmed text into captionText after each edit.
            TextViewHolder viewHolder = (TextViewHolder) holder;
            viewHolder.textInput.setFilters(emojiFilters);
            viewHolder.textInput.addTextChangedListener(new LengthLimitWatcher(280, viewHolder.textInput) {
                @Override
                public void afterTextChanged(Editable editable) {
                    captionText = editable.toString().trim();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // At nine pictures the add tile is dropped, giving 1 + 9 = 10 items. Otherwise the count
        // is the pictures plus the caption and the add tile, for example 3 + 2 = 5.
        if (getPicCount() == 9) {
            return 10;
        }
        return getPicCount() + 2;
    }

    public int getPicCount() {
        return picPaths != null ? picPaths.size() : 0;
    }

    public void addPic(String path) {
        // Computed before the add, this is where the add tile currently sits and where the new
        // picture goes. For example, with 2 pictures it is position 3.
        int currentPosition = picPaths.size() + 1;
        picPaths.add(path);
        if (picPaths.size() != 9) {
            notifyItemInserted(currentPosition);
        } else {
            // When the ninth picture is added, the total stays at 10 items, because the add tile
            // at this position turns into a picture. That is why a removal and an insertion are
            // announced at the same spot instead of a plain insertion.
            notifyItemRemoved(currentPosition);
            notifyItemInserted(currentPosition);
        }
    }

    public ArrayList<String> getPicPaths() {
        // Returns the adapter's own list rather than a copy, so changes made through it reach the
        // adapter without any notify call.
        return picPaths;
    }

    public interface ItemClickListener {
        void onItemClick(View v);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Holds the caption EditText, found by id et_text in the text layout.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {
        private EditText textInput;

        public TextViewHolder(View itemView) {
            super(itemView);
            textInput = (EditText) itemView.findViewById(R.id.et_text);
        }
    }

    /**
     * Holder for the add tile. It shows a fixed add icon stretched to fill the view, and it never
     * binds a picture path.
     */
    static class PicViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView picView;

        private float dipToPx(Context context, float dip) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
            return px;
        }

        public PicViewHolder(View itemView) {
            super(itemView);
            picView = (SimpleDraweeView) itemView.findViewById(R.id.iv_pic);
            picView.setImageResource(R.drawable.kwjx_ic_add_pic);
            picView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

    }

    /**
     * Holder for a chosen picture. The picture is scaled to fit inside the view, and its delete
     * button is found by id iv_del.
     */
    static class DeletablePicViewHolder extends RecyclerView.ViewHolder {
        private View deleteButton;
        private SimpleDraweeView picView;

        public DeletablePicViewHolder(View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.iv_del);
            picView = (SimpleDraweeView) itemView.findViewById(R.id.iv_pic);
            picView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    private View.OnClickListener previewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UiUtils.isInputMethodActive(v.getContext())) {
                UiUtils.hideKeyboard(v);
            }

            // The tag was set in onBindViewHolder, so position - 1 is this picture's index in
            // picPaths.
            int position = (int) v.getTag(R.id.view_tag_1);
            ArrayList<String> photos = new ArrayList<>(picPaths.size());
            for (String string : picPaths) {
                if (!string.startsWith("http")) {
                    photos.add("file://" + string);
                } else {
                    photos.add(string);
                }
            }
            JumpUtils.jumpToOverall(photos, position - 1);
        }
    };


    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UiUtils.isInputMethodActive(v.getContext())) {
                UiUtils.hideKeyboard(v);
            }

            // Picking a new picture is handed to the outside listener. If no listener is set, the
            // tap does nothing beyond hiding the keyboard.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.view_tag_1);
            if (picPaths != null && picPaths.size() > 0) {
                // The position comes from the tag written at the last bind, and position - 1 is
                // the index in picPaths.
                picPaths.remove(position - 1);
                notifyItemRemoved(position);
                v.setVisibility(View.GONE);
                // A count of 8 here means the list just dropped from 9, so the add tile comes back
                // and an insertion is announced at the end.
                if (picPaths.size() == 8) {
                    notifyItemInserted(getItemCount());
                }
                // Pictures after the removed one moved up one position. Rebinding positions 1 to
                // size refreshes their position tags, for example after deleting position 2 of 4
                // pictures, the pictures that were at 3 and 4 get the tags 2 and 3.
                notifyItemRangeChanged(1, picPaths.size());

            }
        }
    };

    private String captionText;

    public String getCaptionText() {
        return captionText;
    }

    public void setCaptionText(String captionText) {
        this.captionText = captionText;
    }


    public boolean canSubmit() {
        return false;
    }


    public InputFilter[] emojiFilters = new InputFilter[]{
            new InputFilter() {
                // Matches surrogate pairs whose high half is U+D83C or U+D83D, along with the BMP
                // symbol range U+2600 to U+27FF.
                Pattern emoji = Pattern.compile(
                        "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                @Override
                public CharSequence filter(CharSequence source, int start, int end,
                                           Spanned dest, int dstart, int dend) {
                    // The whole source is searched, so if any matching character appears, the
                    // entire inserted chunk is rejected. Returning "" drops the insertion, and
                    // null keeps it unchanged.
                    Matcher emojiMatcher = emoji.matcher(source);
                    if (emojiMatcher.find()) {
                        return "";
                    }
                    return null;
                }
            }
    };
}
