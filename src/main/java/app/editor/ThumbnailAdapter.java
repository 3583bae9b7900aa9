/*
 * Feeds a RecyclerView of thumbnail cells for one of three host screens, chosen by viewType: 0 for
 * backgrounds, 1 for the image editor, and any other value for movie effects. Each cell loads a
 * drawable named from a host prefix and its 1-based number, scales it to the cell size with Glide,
 * and shows a lock overlay on listed numbers that have no saved unlock flag. Each cell also gets
 * two click listeners that carry its position. Every bind casts the host to the activity class
 * that matches viewType.
 */
package app.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.ImageEditor;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.lanvirel.fightphotoeditor.R;

public final class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Also supplies the context for resource lookups, Glide requests and the unlock preferences.
     */
    public final androidx.appcompat.app.AppCompatActivity host;
    /**
     * Together with width, the size in pixels written into each cell's layout params and passed to
     * Glide as the decode size.
     */
    public final int height;
    /**
     * Selects the host screen mode for every method here. It is not the RecyclerView view type,
     * which getItemViewType derives from the position.
     */
    public final int viewType;
    public final int width;

    public ThumbnailAdapter(androidx.appcompat.app.AppCompatActivity host, int width, int height, int viewType) {

        this.viewType = viewType;
        this.host = host;
        this.width = width;
        this.height = height;
    }

    @Override
    public final int getItemCount() {
        // Modes 0 and 1 show 35 cells and any other mode shows 31, so drawable numbers run from 1
        // to 35 or from 1 to 31.
        switch (this.viewType) {
            case 0:
                return 35;
            case 1:
                return 35;
            default:
                 return 31;
        }
    }

    @Override
    public final long getItemId(int position) {
        // Every mode uses the position as the stable id, so ids run from 0 to 34 or from 0 to 30.
        switch (this.viewType) {
            case 0:
                return (long) position;
            case 1:
                return (long) position;
            default:
                 return (long) position;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position gives each cell its own view type, so RecyclerView reuses a
        // holder only for the same position. onCreateViewHolder ignores that type and builds the
        // holder from the screen mode.
        switch (this.viewType) {
            case 0:
                return position;
            case 1:
                return position;
            default:
                 return position;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All three branches follow the same steps and differ only in the host class, the name
        // prefix field and the list of locked numbers.
        switch (this.viewType) {
            case 0:
                BackgroundThumbViewHolder backgroundViewHolder = (BackgroundThumbViewHolder) holder;
                int backgroundTargetWidth = this.width;
                // The chained assignment sets the container's layout width and height to the
                // adapter size. The same values become the Glide override, so the drawable is
                // decoded at cell size and centre-cropped to fill the cell.
                int backgroundWidth = backgroundViewHolder.container.getLayoutParams().width = backgroundTargetWidth;
                int backgroundHeight = backgroundViewHolder.container.getLayoutParams().height = this.height;
                BackgroundsActivity backgroundsActivity = (BackgroundsActivity) this.host;
                // getIdentifier builds the name prefix_N from the 1-based number, so position 0
                // looks up prefix_1 and position 34 looks up prefix_35. It returns 0 when no such
                // drawable exists.
                int identifier = backgroundsActivity.getApplicationContext().getResources().getIdentifier(backgroundsActivity.backgroundKeyPrefix + "_" + (position + 1), "drawable", backgroundsActivity.getApplicationContext().getPackageName());
                com.bumptech.glide.RequestBuilder backgroundRequest = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(backgroundsActivity).load(identifier).override(backgroundTargetWidth, backgroundHeight).centerCrop();
                ImageView imageView = backgroundViewHolder.image;
                backgroundRequest.into(imageView);
                RelativeLayout backgroundOverlay = backgroundViewHolder.lockOverlay;
                int backgroundNumber = position + 1;
                // For the listed items the overlay stays visible unless the saved flag for the item is set
                if (backgroundNumber == 2 || backgroundNumber == 3 || backgroundNumber == 6 || backgroundNumber == 7 || backgroundNumber == 10 || backgroundNumber == 13 || backgroundNumber == 25 || backgroundNumber == 31 || backgroundNumber == 34 || backgroundNumber == 21 || backgroundNumber == 22 || backgroundNumber == 28 || backgroundNumber == 29 || backgroundNumber == 15 || backgroundNumber == 16 || backgroundNumber == 17 || backgroundNumber == 18) {
                    // Reads the private "Button_Points_Wallpaper" preferences under the same
                    // prefix_N key as the drawable. Boolean.parseBoolean(null) is false, so a
                    // missing key, or any exception, keeps the cell locked.
                    boolean backgroundUnlocked = false;
                    try {
                        backgroundUnlocked = backgroundsActivity.getSharedPreferences("Button_Points_Wallpaper", 0).getBoolean(backgroundsActivity.backgroundKeyPrefix + "_" + backgroundNumber, Boolean.parseBoolean(null));
                    } catch (Exception e) {
                    }
                    if (backgroundUnlocked) {
                        // 8 is View.GONE and 0 is View.VISIBLE, so an unlocked cell drops the
                        // overlay and a locked one shows it.
                        backgroundOverlay.setVisibility(8);
                    } else {
                        backgroundOverlay.setVisibility(0);
                    }
                } else {
                    // Numbers outside the list never show the overlay, for example number 1 at
                    // position 0.
                    backgroundOverlay.setVisibility(8);
                }
                // New listeners are created on every bind with the bound position, so taps act on
                // the position last bound.
                BackgroundItemClickListener backgroundItemClickListener = new BackgroundItemClickListener(this, position);
                backgroundViewHolder.lockButton.setOnClickListener(backgroundItemClickListener);
                imageView.setOnClickListener(new BackgroundSelectClickListener(this, position));
                return;
            case 1:
                // The same steps for the image editor, with backgroundName as the prefix and its
                // own list of 17 locked numbers; for example, 4 is locked here but 3 is not.
                ImageEditorThumbViewHolder thumbnailViewHolder = (ImageEditorThumbViewHolder) holder;
                int thumbnailTargetWidth = this.width;
                int thumbnailWidth = thumbnailViewHolder.container.getLayoutParams().width = thumbnailTargetWidth;
                int thumbnailHeight = thumbnailViewHolder.container.getLayoutParams().height = this.height;
                ImageEditor imageEditor = (ImageEditor) this.host;
                // Position 11 looks up backgroundName_12, a listed number, so that cell shows the
                // overlay unless backgroundName_12 is true in the preferences.
                int thumbnailIdentifier = imageEditor.getApplicationContext().getResources().getIdentifier(imageEditor.backgroundName + "_" + (position + 1), "drawable", imageEditor.getApplicationContext().getPackageName());
                com.bumptech.glide.RequestBuilder thumbnailRequest = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(imageEditor).load(thumbnailIdentifier).override(thumbnailTargetWidth, thumbnailHeight).centerCrop();
                ImageView thumbnailImage = thumbnailViewHolder.image;
                thumbnailRequest.into(thumbnailImage);
                RelativeLayout thumbnailOverlay = thumbnailViewHolder.lockOverlay;
                int thumbnailNumber = position + 1;
                if (thumbnailNumber == 2 || thumbnailNumber == 4 || thumbnailNumber == 12 || thumbnailNumber == 15 || thumbnailNumber == 25 || thumbnailNumber == 31 || thumbnailNumber == 34 || thumbnailNumber == 7 || thumbnailNumber == 8 || thumbnailNumber == 9 || thumbnailNumber == 10 || thumbnailNumber == 17 || thumbnailNumber == 18 || thumbnailNumber == 21 || thumbnailNumber == 22 || thumbnailNumber == 28 || thumbnailNumber == 29) {
                    boolean thumbnailUnlocked = false;
                    try {
                        thumbnailUnlocked = imageEditor.getSharedPreferences("Button_Points_Wallpaper", 0).getBoolean(imageEditor.backgroundName + "_" + thumbnailNumber, Boolean.parseBoolean(null));
                    } catch (Exception e) {
                    }
                    if (thumbnailUnlocked) {
                        thumbnailOverlay.setVisibility(8);
                    } else {
                        thumbnailOverlay.setVisibility(0);
                    }
                } else {
                    thumbnailOverlay.setVisibility(8);
                }
                // The lock button and the image get separate listeners, each given this adapter
                // and the position.
                ImageThumbnailClickListener imageThumbnailClickListener = new ImageThumbnailClickListener(this, position);
                thumbnailViewHolder.lockButton.setOnClickListener(imageThumbnailClickListener);
                thumbnailImage.setOnClickListener(new ImageEditorSelectClickListener(this, position));
                return;
            default:
                // For the movie effect screen, the host's orientation is the prefix and 15 numbers
                // are lockable. 31 and 34 are not listed, and 34 lies beyond the 31 cells anyway.
                MovieThumbViewHolder movieViewHolder = (MovieThumbViewHolder) holder;
                int photoTargetWidth = this.width;
                int photoWidth = movieViewHolder.container.getLayoutParams().width = photoTargetWidth;
                int photoHeight = movieViewHolder.container.getLayoutParams().height = this.height;
                MovieEffectActivity movieEffectActivity = (MovieEffectActivity) this.host;
                // With 31 cells the numbers run from 1 to 31, so the last position, 30, loads
                // orientation_31.
                int photoIdentifier = movieEffectActivity.getApplicationContext().getResources().getIdentifier(movieEffectActivity.orientation + "_" + (position + 1), "drawable", movieEffectActivity.getApplicationContext().getPackageName());
                com.bumptech.glide.RequestBuilder photoRequest = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(movieEffectActivity).load(photoIdentifier).override(photoTargetWidth, photoHeight).centerCrop();
                ImageView photoImage = movieViewHolder.image;
                photoRequest.into(photoImage);
                RelativeLayout photoOverlay = movieViewHolder.lockOverlay;
                int photoNumber = position + 1;
                if (photoNumber == 2 || photoNumber == 4 || photoNumber == 12 || photoNumber == 15 || photoNumber == 25 || photoNumber == 17 || photoNumber == 18 || photoNumber == 7 || photoNumber == 8 || photoNumber == 9 || photoNumber == 10 || photoNumber == 21 || photoNumber == 22 || photoNumber == 28 || photoNumber == 29) {
                    boolean photoUnlocked = false;
                    try {
                        // Unlock flags share the "Button_Points_Wallpaper" file with the other
                        // screens and are told apart only by the prefix in the key.
                        photoUnlocked = movieEffectActivity.getSharedPreferences("Button_Points_Wallpaper", 0).getBoolean(movieEffectActivity.orientation + "_" + photoNumber, Boolean.parseBoolean(null));
                    } catch (Exception e) {
                    }
                    if (photoUnlocked) {
                        photoOverlay.setVisibility(8);
                    } else {
                        photoOverlay.setVisibility(0);
                    }
                } else {
                    photoOverlay.setVisibility(8);
                }
                // Here a MovieThumbnailLoader serves as the lock button's click listener, while
                // the image gets MovieSelectClickListener.
                MovieThumbnailLoader lockClickListener = new MovieThumbnailLoader(this, position);
                movieViewHolder.lockButton.setOnClickListener(lockClickListener);
                photoImage.setOnClickListener(new MovieSelectClickListener(this, position));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Every mode inflates the same item layout and looks up the same four views. Only the
        // holder class differs, and it must match the cast in onBindViewHolder for the same mode.
        switch (this.viewType) {
            case 0:
                // Passing the parent with attachToRoot false gives the cell the parent's layout
                // params without adding it to the parent, since RecyclerView attaches it itself.
                View backgroundView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toolbar_photo, parent, false);
                BackgroundThumbViewHolder backgroundViewHolder = new BackgroundThumbViewHolder(backgroundView);
                // thumbnail_container is the sized cell, thumbnail_image is the Glide target,
                // selected_overlay is the lock overlay and delete_button is the view behind
                // lockButton.
                backgroundViewHolder.container = (RelativeLayout) backgroundView.findViewById(R.id.thumbnail_container);
                backgroundViewHolder.image = (ImageView) backgroundView.findViewById(R.id.thumbnail_image);
                backgroundViewHolder.lockOverlay = (RelativeLayout) backgroundView.findViewById(R.id.selected_overlay);
                backgroundViewHolder.lockButton = (ImageButton) backgroundView.findViewById(R.id.delete_button);
                return backgroundViewHolder;
            case 1:
                View thumbnailView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toolbar_photo, parent, false);
                ImageEditorThumbViewHolder thumbnailViewHolder = new ImageEditorThumbViewHolder(thumbnailView);
                thumbnailViewHolder.container = (RelativeLayout) thumbnailView.findViewById(R.id.thumbnail_container);
                thumbnailViewHolder.image = (ImageView) thumbnailView.findViewById(R.id.thumbnail_image);
                thumbnailViewHolder.lockOverlay = (RelativeLayout) thumbnailView.findViewById(R.id.selected_overlay);
                thumbnailViewHolder.lockButton = (ImageButton) thumbnailView.findViewById(R.id.delete_button);
                return thumbnailViewHolder;
            default:
                View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toolbar_photo, parent, false);
                MovieThumbViewHolder movieViewHolder = new MovieThumbViewHolder(photoView);
                movieViewHolder.container = (RelativeLayout) photoView.findViewById(R.id.thumbnail_container);
                movieViewHolder.image = (ImageView) photoView.findViewById(R.id.thumbnail_image);
                movieViewHolder.lockOverlay = (RelativeLayout) photoView.findViewById(R.id.selected_overlay);
                movieViewHolder.lockButton = (ImageButton) photoView.findViewById(R.id.delete_button);
                return movieViewHolder;
        }
    }
}
