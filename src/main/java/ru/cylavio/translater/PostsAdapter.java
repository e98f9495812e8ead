/*
 * Binds each ResponceModel of a PostResponce into a post_item row, showing either its getTyv() or
 * getRu() text depending on dir, and gives every row a share button. onBindViewHolder also records
 * the pair of the item it bound last in ru and tyv. The share click uses those fields only when
 * the holder has no adapter position. Otherwise it reads the clicked row's own item and sends "ru
 * = tyv" as plain text through a chooser.
 */
package ru.cylavio.translater;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import ru.cylavio.translater.model.PostResponce;
import ru.cylavio.translater.model.ResponceModel;

public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.ViewHolder> {

    private PostResponce posts;
    /**
     * Chooses the displayed side: 1 shows getTyv(), any other value shows getRu().
     */
    private int dir;
    private ImageButton imageButton;
    /**
     * Overwritten on every bind, so they hold whichever item was bound most recently, not
     * necessarily the visible one.
     */
    String ru = "";
    String tyv = "";

    public PostsAdapter(PostResponce posts, int dir) {
        this.posts = posts;
        this.dir = dir;
    }

    @Override
    public PostsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_item, parent, false);
        return new PostsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostsAdapter.ViewHolder holder, int position) {
        ResponceModel item = posts.getData().get(position);
        ru = item.getRu();
        tyv = item.getTyv();
        // Html.fromHtml turns markup in the stored string into styled text, so tags are rendered
        // rather than shown literally.
        if (dir == 1)
            holder.post.setText(Html.fromHtml(item.getTyv()));
        else
            holder.post.setText(Html.fromHtml(item.getRu()));

    }

    @Override
    public int getItemCount() {
        // A null PostResponce gives an empty list instead of a crash.
        return posts == null ? 0 : posts.getData().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView post;

        public ViewHolder(final View itemRoot) {
            super(itemRoot);
            post = itemRoot.findViewById(R.id.comment);
            // This adapter-level field ends up pointing at the button of the most recently created
            // holder, but each listener below is attached to its own holder's button first.
            imageButton = itemRoot.findViewById(R.id.share);
            imageButton.setImageDrawable(itemRoot.getResources().getDrawable(R.drawable.share));
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For ru "a" and tyv "b" the shared text is "a = b".
                    String share = ru + " = " + tyv;
                    // Share the pair of the clicked item, not of the last bound one
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        ResponceModel item = posts.getData().get(position);
                        share = item.getRu() + " = " + item.getTyv();
                    }
                    // ACTION_SEND with a text/plain type offers the text to any app that accepts
                    // shared text, and the chooser asks each time instead of using a default app.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, share);
                    intent.setType("text/plain");
                    itemRoot.getContext().startActivity(Intent.createChooser(intent,
                            "Поделиться"));
                }
            });
        }

    }
}
