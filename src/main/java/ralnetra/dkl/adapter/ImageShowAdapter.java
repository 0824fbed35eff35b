/*
 * Shows a grid of images from a list of path strings, where every item except the last has a
 * delete icon. Taps on an image or on its delete icon are passed by position to an ICallBack, and
 * addItem, addItems and clearItems edit the shared list and refresh the view. Each path is shown
 * as a local thumbnail, a remote download, a resource id or a placeholder.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.classic.core.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import ralnetra.dkl.R;
import ralnetra.dkl.ui.AddPhotoMsgActivity;
import ralnetra.dkl.util.StringUtils;

import java.util.List;

public class ImageShowAdapter extends BaseAdapter
{
    private Context mContext;
    /**
     * The caller's list is kept, not copied, so edits through this adapter change it too.
     */
    private List<String> mImagePaths = null;
    private ICallBack mCallback;
    private int mWidth, mHeight;

    /**
     * The callback argument is stored as an ICallBack, so AddPhotoMsgActivity.MyImageCallBack must
     * implement that interface.
     */
    public ImageShowAdapter(Context context, List<String> imagePaths, int w, int h, AddPhotoMsgActivity.MyImageCallBack callBack)
    {
        mContext = context;
        mImagePaths = imagePaths;
        mWidth = w;
        mHeight = h;
        mCallback = callBack;
    }

    @Override
    public int getCount()
    {
        return mImagePaths.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mImagePaths.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public static class ViewHolder
    {
        public ImageView mImageView;
        public ImageView mClearView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.update_image_item, null);
            holder.mImageView = convertView.findViewById(R.id.iv_img);
            holder.mClearView = convertView.findViewById(R.id.iv_clear_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the last position hides the delete icon: with three paths, position 2 hides it, and
        // positions 0 and 1 show it.
        if (mImagePaths.size() == position + 1) {
            holder.mClearView.setVisibility(View.GONE);
        } else {
            holder.mClearView.setVisibility(View.VISIBLE);
        }

        // Both listeners are replaced on each bind and capture the final position, so a recycled
        // view reports the item it now shows.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mCallback.chooseImage(position);
            }
        });
        holder.mClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mCallback.deleImage(position);
            }
        });

        // Clearing first stops a recycled view from showing the previous path's bitmap.
        holder.mImageView.setImageBitmap(null);
        String imagePath = mImagePaths.get(position);
        if (!StringUtils.isEmpty(imagePath)) {
            // A 100 by 100 thumbnail is tried first, and only when that returns null do the
            // fallbacks below run, starting from the loading placeholder.
            Bitmap bitmap = ImageUtils.loadImgThumbnail(imagePath, 100, 100);
            if (bitmap == null) {
                holder.mImageView.setImageResource(R.mipmap.image_loading);
                if(imagePath.indexOf("http://")!=-1){
                    ImageLoader.getInstance().displayImage(imagePath,holder.mImageView);
                }else if(imagePath.indexOf("/")==-1){
                    try {
                        int res=Integer.parseInt(imagePath);
                        holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(res));
                    }catch (Exception e){
                        holder.mImageView.setImageResource(R.mipmap.image_error);
                    }
                }
            } else {
                holder.mImageView.setImageBitmap(bitmap);
            }
        } else {
            // A null or empty path shows the empty-image placeholder.
            holder.mImageView.setImageResource(R.mipmap.image_empty);
        }
        holder.mImageView.setAdjustViewBounds(true);
        return convertView;
    }

    public interface ICallBack{
        void chooseImage(int position);
        void deleImage(int position);
    }

    public void addItem(int position, String imagePath)
    {
        // Inserts at the given index, shifts later paths up by one and refreshes the grid.
        mImagePaths.add(position, imagePath);
        notifyDataSetChanged();
    }

    public void addItems(List<String> imagePaths)
    {
        mImagePaths.addAll(imagePaths);
        notifyDataSetChanged();
    }
    public void clearItems()
    {
        mImagePaths.clear();
        notifyDataSetChanged();
    }
}
