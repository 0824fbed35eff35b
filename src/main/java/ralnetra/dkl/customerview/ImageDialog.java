/*
 * Dialog that shows one picture loaded by Picasso from the given path, using the common dialog
 * style; the image is loaded as soon as the dialog is built.
 */
package ralnetra.dkl.customerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ralnetra.dkl.R;

public class ImageDialog extends Dialog{

    private Context context;
    private ImageView imageView;
    private String imagePath;

    public ImageDialog(Context context, String imagePath) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.imagePath = imagePath;
        initViews();
    }

    private void initViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_img,null);
        imageView = view.findViewById(R.id.iv_card_img);
        // fit() scales the picture to the ImageView's measured size, so loading waits until the
        // view has been laid out.
        Picasso.with(context).load(imagePath).fit().into(imageView);
        setContentView(view);
    }
}
