/*
 * Adapts a list of tones into card views, sizing each card from the parent's height and filling it
 * with the tone's stored landing image, title, text and favourite state. On each card, a
 * right-to-left swipe opens a delete confirmation and a tap in place switches to the tone's web
 * view. Deletions, favourite changes and view switches all go through the shared STViewController.
 * listType decides whether an emptied favourites list is redrawn.
 */
package pelvolor.com.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;

public class STToneCards extends BaseAdapter {


    private LayoutInflater inflater;
    private Context context;
    private STViewController controller;
    /**
     * Held by reference, so getCount and getView read the same list the constructor received.
     */
    private ArrayList<STTone> tones;
    /**
     * Checked only to decide whether the favourites view is redrawn once no favourites remain.
     */
    private STViewController.ListType listType;

    //constructor - passes data to this class
    public STToneCards(Context c, ArrayList<STTone> tones, STViewController controller, STViewController.ListType listType) {
        this.listType = listType;
        this.context = c;
        this.tones = tones;
        this.controller = controller;
        this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // Service to drive inflation of layout - xml to View
    }

    @Override
    public int getCount() {
        return tones.size();
    }

    @Override
    public Object getItem(int position) {
        return tones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID belongs to a slot, not to a tone.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        //Calculates height for card
        int cardHeight = parent.getHeight() / 4;

        // assigns STTone object of current position
        final STTone currentTone = tones.get(position);

        View v = null; // initializes v
        // Only a freshly inflated card gets the minimum height; a recycled view keeps the height
        // set when it was inflated. With a parent 800 px high, cardHeight is 200.
        if (view == null) {

            // gets instance of LayoutInflater, xml to corresponding view objects
            v = inflater.inflate(R.layout.st_tone_card, null);

            // sets height of view
            v.setMinimumHeight(cardHeight);  // Adjusting size of cards
        } else
            v = (View) view;

        //detect drag on x axis
        v.setOnTouchListener(new View.OnTouchListener() {

            // Measured in pixels, as MotionEvent coordinates are; a move of 50 or less on an axis
            // counts as no swipe on that axis.
            static final int MIN_DISTANCE = 50;
            float initialX = 0, initialY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        initialX = event.getX();
                        initialY = event.getY();
                        android.util.Log.d("toneCard", "ACTION_DOWN" + event.getX());
                        android.util.Log.d("toneCard", "InitialY" + initialY);
                        // Consuming DOWN and MOVE keeps the gesture coming to this view, so the UP
                        // or CANCEL checked below arrives here.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        android.util.Log.d("toneCard", "ACTION_MOVE" + event.getX());
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        android.util.Log.d("toneCard", "ACTION_CANCEL" + event.getX());

                        break;
                    case MotionEvent.ACTION_UP:
                        android.util.Log.d("toneCard", "ACTION_UP" + event.getX());
                        android.util.Log.d("toneCard", "finalY" + event.getY());
                        android.util.Log.d("toneCard", "deltaY" + (event.getY() - initialY));
                        break;
                }

                // CANCEL is measured too, so a gesture taken over by the parent can still count as
                // a swipe, though never as a tap.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    float finalX = event.getX();
                    float distanceX = finalX - initialX;
                    float finalY = event.getY();
                    float distanceY = finalY - initialY;

                    // Horizontal movement is checked first. Going down at x 300 and up at x 200
                    // gives distanceX -100, which passes the threshold and, since finalX is
                    // smaller, opens the delete dialog; a rightward swipe only logs.
                    if (Math.abs(distanceX) > MIN_DISTANCE) {
                        // left or right

                        if (finalX > initialX) {
                            android.util.Log.d("toneCard", "Left to Right swipe ");
                        } else {
                            android.util.Log.d("toneCard", "Right to Left swipe");

                            // The controller serves as the dialog's Context.
                            AlertDialog.Builder builder = new AlertDialog.Builder(controller);
                            builder.setMessage("Are you sure you want to delete this tone?")
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Tone IDs are keyed as decimal strings; the tone
                                            // leaves both the detected and the favourite caches
                                            // before the list is redrawn.
                                            controller.getToneCache().removeDetectedTone(Integer.toString(currentTone.getToneID()));
                                            controller.getToneCache().removeFavouritedTone(Integer.toString(currentTone.getToneID()));
                                            controller.updateListView();
                                            // With no detected tones left, the controller returns
                                            // to its home view rather than showing an empty list.
                                            if (controller.getDetectedTones().isEmpty()) {
                                                controller.setHomeView();
                                            }
                                            dialog.dismiss();

                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // User cancelled the dialog
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create();
                            builder.show();

                        }
                    } else if (Math.abs(distanceY) > MIN_DISTANCE) {
                        // top or down

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //touch in place
                        android.util.Log.d("toneCard", "touched");
                        // Reached only on UP with both distances at most 50, for example lifting
                        // 10 px right and 5 px down from the start.
                        controller.changeToWebView(currentTone);

                    }
                    return false;
                }

                return false;
            }

        });

        //Sets layout weight for inner frame on card
        double textBarHeight = cardHeight * .15;
        // With a 200 px card, each text bar gets 30 px and the image 140 px.
        double imageHeight = cardHeight * .7;

        // finds object of ImageView in Layout
        ImageView cardImageView = (ImageView) v.findViewById(R.id.toneCardImage);
        cardImageView.setMinimumHeight((int) imageHeight);

        // path of the tone's landing image
        String fileName = context.getApplicationContext().getFilesDir().toString() + File.separator + currentTone.getImageURL();
        // If the landing image file is not there yet, the ImageView is left unchanged.
        File imgFile = new File(fileName);

        // if the file does exist
        if (imgFile.exists()) {

            // decodes file into bitmap
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

            // sets bitmap to fit image into imageView
            cardImageView.setImageBitmap(bitmap);

            // crops the image to fill the view
            cardImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }

        // finds TextView object and sets corresponding text
      TextView cardTitle = (TextView) v.findViewById(R.id.promoTitle);
        cardTitle.setText(currentTone.getPromoTitle());
        cardTitle.setMinimumHeight((int) textBarHeight);


        TextView promoText = (TextView) v.findViewById(R.id.promoText);
        promoText.setText(currentTone.getPromoText());
        promoText.setMinimumHeight((int) textBarHeight);

        // gets object of favourite button
        final ImageButton favouriteButton = (ImageButton) v.findViewById(R.id.favouriteButton);

        // sets current state of button
        favouriteButton.setSelected(controller.checkIfFavourite(Integer.toString(currentTone.getToneID())));

        // After the toggle, the selected state is flipped here rather than read back from the
        // controller.
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // toggles favourite for the current tone
                controller.toggleFavourite(Integer.toString(currentTone.getToneID()));

                // updates favourites page
                controller.updateFavsView();

                // toggle button after click
                favouriteButton.setSelected(!favouriteButton.isSelected());

                // if no favourites remain while showing the favourites list
                if (controller.getFavouritedTones().isEmpty() && listType == STViewController.ListType.FAV) {
                    controller.setFavsView(); // refresh favourites view if the favourites become empty dynamically
                }
            }
        });

        return v;
    }
}
