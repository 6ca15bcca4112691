/*
 * Lists saved image files by name in a RecyclerView, decoding each from basePath into its row, and
 * gives every row three actions. Tapping the image opens a full-screen dialog preview, the share
 * button starts a send chooser, and the delete button asks for confirmation before deleteItem
 * removes the file and the row. The click handlers and deleteItem build their paths from the
 * external storage root plus the app_name string each time rather than from basePath. fileNames is
 * the caller's own list and deleteItem changes it in place, so the caller sees removals.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvolix.reflection.photoframe.reflectionphotoframe.R;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Reflection_Paladiun_MyCreationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. deleteItem removes entries from this same list, and
     * getItemCount reads its current size.
     */
    public ArrayList<String> fileNames;
    Activity activity;
    LayoutInflater inflater;
    /**
     * Folder that row thumbnails are decoded from, joined to each name with a "/" in bindItem.
     */
    String basePath;

    /**
     * Reassigned on every bindItem call, so it holds the image of whichever row was bound last,
     * not that of any particular row.
     */
    Bitmap bitmap;

    /**
     * The activity is stored as a plain Activity, and one inflater is made from it here for
     * createHolder to reuse on every new row.
     */
    public CreationAdapter(Reflection_Paladiun_MyCreationActivity activity, ArrayList<String> fileNames, String basePath)
    {
        this.activity=activity;
        this.fileNames=fileNames;
        this.basePath=basePath;
        inflater = LayoutInflater.from(this.activity);
    }


    @Override
    public int getItemCount() {
        return fileNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // createHolder always returns a CreationViewHolder, which the cast in onBindViewHolder
        // depends on.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CreationViewHolder) holder,position);
    }

    public void bindItem(final CreationViewHolder holder, final int position) {
        // Decodes synchronously on every bind; decodeFile returns null for a missing or
        // undecodable file, and that null is passed straight to the ImageView.
        bitmap = BitmapFactory.decodeFile(basePath + "/" + fileNames.get(position));
        holder.creationImage.setImageBitmap(bitmap);

        // Each listener captures the position given to this bind; it is not looked up again when
        // the click happens.
        holder.creationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, with root "/storage/emulated/0" and app name "X" this gives
                // "/storage/emulated/0/X/", and the preview below then adds another "/" before the
                // name.
                String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getString(R.string.app_name) + "/";
                Log.e("vid2", "==" + folderPath);
                Dialog dialog=new Dialog(holder.itemView.getContext());
                View previewView = activity.getLayoutInflater().inflate(R.layout.reflection_paladium_creation_preview_item, null, false);
                dialog.setContentView(previewView);

                // Layout and background are set after setContentView so the dialog window covers
                // the whole screen with no visible window background.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                ImageView previewImage= previewView.findViewById(R.id.creation_image_preview);
                // The preview decodes the file again from folderPath on each tap instead of
                // reusing the row's bitmap.
                previewImage.setImageBitmap(BitmapFactory.decodeFile(folderPath + "/" + fileNames.get(position)));
                dialog.show();
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getString(R.string.app_name)+ "/";
                Log.e("vid2", "==" + folderPath);
                // The name is appended directly here because folderPath already ends in "/".
                File selectedFile = new File(folderPath +fileNames.get(position));
                // If the file cannot be decoded, no chooser opens and the file is left as it is.
                Bitmap image = BitmapFactory.decodeFile(String.valueOf(selectedFile));
                if (image == null) return;

                // Any exception from writing the file or starting the chooser is printed, and
                // nothing is shown to the user.
                try{
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_TEXT,
                            activity.getResources().getString(R.string.app_share_text) + " : "
                                    + activity.getResources().getString(R.string.app_name) + " ( https://play.google.com/store/apps/details?id="
                                    + activity.getPackageName() + " )");

                    // The selected file is overwritten with a PNG encoding of the decoded bitmap
                    // before it is attached to the intent.
                    OutputStream outputStream = new FileOutputStream(selectedFile);
                    image.compress(Bitmap.CompressFormat.PNG,100,outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // Attaches a file Uri built from the path, so the receiving app gets the
                    // rewritten file.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(selectedFile));
                    // createChooser makes the system show the app picker on every share, titled
                    // "Share Image".
                    holder.itemView.getContext().startActivity(Intent.createChooser(intent,"Share Image"));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Not cancelable, so the dialog closes only through Yes or No.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(holder.itemView.getContext());
                builder.setMessage("Sure To Delete This Image?");
                builder.setCancelable(false);
                builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteItem removes both the file and the list entry at the position
                        // captured when this row was bound.
                        deleteItem(position);
                        File file = new File(String.valueOf(bitmap));
                        Log.i("delete", "deleted::" + file);
                        file.delete();
                        Toast.makeText(activity, "Delete",Toast.LENGTH_SHORT).show();
                    }
                });
                // No does nothing beyond the button's built-in dismissal.
                builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });
    }

    public CreationViewHolder createHolder(ViewGroup parent, int viewType) {

        // The parent is passed so its layout params apply, while attachToRoot false leaves
        // attaching the row to RecyclerView.
        View view = inflater.inflate(R.layout.reflection_paladium_creation_item, parent, false);

        return new CreationViewHolder(view);
    }

    /**
     * Holds its row's views, so each bind writes into the row it is given.
     */
    public class CreationViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Looked up once per holder, so bindItem does not search the view tree on each bind.
         */
        ImageView creationImage, deleteButton, shareButton;

        public CreationViewHolder(View itemView) {
            super(itemView);

            creationImage=itemView.findViewById(R.id.creationimage);
            deleteButton=itemView.findViewById(R.id.deletecreation);
            shareButton=itemView.findViewById(R.id.sharecreation);
        }
    }

    /**
     * Deletes the file in the app folder if it exists, then always removes the entry, even if the
     * delete failed. position must be within fileNames, or remove throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(final int position) {

        // Uses the same folder rule as the share and preview handlers.
        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getString(R.string.app_name) + "/";
        Log.e("vid2", "==" + folderPath);
        File file = new File(folderPath + fileNames.get(position));
        if (file.exists()) {
            boolean isDeleted = file.delete();
            Log.e("del", "delete----" + isDeleted);
        }
        // Removal comes first, so fileNames.size() below is already the reduced count. For
        // example, deleting index 2 of 5 passes 2 and 4.
        fileNames.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,fileNames.size());
    }
}
