/*
 * Shows one message at a time from the category picked on a spinner, steps through it with
 * Next/Back buttons or horizontal swipes, and lets the user share, copy or bookmark the shown
 * text. Each SpinnerItem in arrSpinnerItem keeps its own currentIndex, and selectedSpinnerIndex
 * chooses which item every display method reads; OnNext and OnBack wrap that index, then call
 * showCurrentMsg and showMsgPosition. Every button except the ad button increments the shared
 * MyConstants.count_useraction and calls showIntertitialAds, which past a threshold runs a timed
 * loading dialog with an interstitial. Favorites are saved through FileHelper and reloaded into
 * lstFavoriteMsg through DAOHelper, while a separate ad button promotes one candidate chosen from
 * SharedPreferences flags.
 */
package com.veltefen.textart;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.veltefen.entity.MessageEntity;
import com.veltefen.helper.AnimationHelper;
import com.veltefen.helper.DAOHelper;
import com.veltefen.helper.FileHelper;
import com.veltefen.helper.Helper;
import com.veltefen.helper.MyConstants;
import com.veltefen.helper.SoundHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ActViewMsgDetail extends Activity {
	/**
	 * One entry per category, in the same order as the spinner, so a spinner position indexes
	 * straight into this list; each entry carries its message list (getData) and its own
	 * currentIndex.
	 */
	private ArrayList<SpinnerItem> arrSpinnerItem;
	private Activity theContext;
	private Spinner mySpinner;
	private TextView txtCurrentIndex;	
	private TextView txtMsg;
	// swipe coordinates
	private float downX, upX, downY, upY;
	/**
	 * Index into both arrSpinnerItem and the spinner; currentCategory is always set one higher, so
	 * index 0 gives category 1.
	 */
	private int selectedSpinnerIndex = 0;
	private TextView txtCategory;
	private int currentCategory;
	private ArrayList<MessageEntity> lstFavoriteMsg;
	private Button btnFavor;
	/**
	 * Static, so it outlives this activity instance: the empty-favorites toast appears at most
	 * once per process, not once per visit.
	 */
	private static boolean isAlreadyShow = false;
	private int screenMode;
	
	private List<View> lstView;
	private Button btnFacebook;
	private Button btnAd;
	private InterstitialAd interstitial;
	private InterstitialAd interstitial_2;
	/**
	 * The spinner reports a selection once when it is first set up; that first callback is skipped
	 * so the category passed in the intent is not replaced.
	 */
	boolean firstInit = true;
	private int adCode = -1; //hold ad_id of current used ad code
	/**
	 * Download flags read from SharedPreferences; 0 means the promoted item has not been
	 * downloaded yet and may still be offered.
	 */
	private int isDown_GoodNight;
	private int isDown_LovePictures;
	private int isDown_GoodMorning2;
	private int isAdShow;
	
	private Dialog dialogLoading;
	
	/**
	 * Non-null only while the loading dialog is running, which is how onDestroy knows there is a
	 * dialog to dismiss.
	 */
	private Timer timer = null;
	private int countTimerTick = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);

      	// The close listener requests a new ad right away, so the next threshold hit can show a
      	// loaded interstitial.
      	interstitial = new InterstitialAd(this);
      	interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
      	interstitial.setAdListener(new AdListener() {
      		public void onAdClosed() {
      			loadIntertitialAds();
      		}
      	});
      	loadIntertitialAds();
      	
      	//native ad
      	LinearLayout layout_native = (LinearLayout) findViewById(R.id.layout_detail_native_ads);
    	NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(this);
		// Full width and 132 dp tall, loaded once with a default request.
		nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 132));
		nativeExpressAdView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID");		
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		layout_native.addView(nativeExpressAdView);
		nativeExpressAdView.loadAd(adRequestBuilder.build());
        
        theContext = this;
        // get screenMode from intent
        screenMode = this.getIntent().getIntExtra(MyConstants.SCREEN_MODE, 1);
    	// init spinner item collections
        arrSpinnerItem = Helper.initSpinnerItems(this, screenMode);	        

    	// get spinner index
        selectedSpinnerIndex = this.getIntent().getIntExtra("SPINNER_NAME", 0);
        currentCategory = selectedSpinnerIndex + 1;
        
        // load controls
        loadControls();
                
        //load Favorite Message
        getListFavoriteMsg();
        
        // The button listeners set up earlier read txtMsg only when clicked, so assigning it after
        // loadControls still works.
        txtCurrentIndex = (TextView) findViewById(R.id.txtCurrentIndex);
        txtMsg = (TextView) findViewById(R.id.txtMsg);
        
       	Typeface kind = Typeface.createFromAsset(getAssets(), "fonts/symbola.ttf");
       	txtMsg.setTypeface(kind);
        
        // Scrolling lets long text move inside the view; pageFlip always returns false, so the
        // scroll handling still receives every touch.
        txtMsg.setMovementMethod(new ScrollingMovementMethod());
        txtMsg.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {			
				return pageFlip(v, event);
			}
		});
        
        if (screenMode == 2) {
        	txtMsg.setTextSize(22);
        }
    	// set current index position
        arrSpinnerItem.get(selectedSpinnerIndex).currentIndex = this.getIntent().getIntExtra("MSG_POS_INDEX", 0);

    	changeMsgCategory();
    	// Opening the screen does not raise the counter, but an interstitial still runs if earlier
    	// actions already reached the threshold.
    	showIntertitialAds();

    	SoundHelper.playLoopedSound(theContext);
    }
    
    /**
     * Hien thi Loading
     */
    private void showInterstialByLoading() {
    	// A fullscreen dialog hides the screen while a timer fires every second starting at once;
    	// Timer_Tick decides when the ad shows and when the dialog ends.
    	dialogLoading = new Dialog(ActViewMsgDetail.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialogLoading.setContentView(R.layout.loading);
		dialogLoading.show();
		
		timer = new Timer(); 
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// TimerTask runs on a background thread, and dialogs and ads must be touched on
				// the UI thread, hence the hop.
				TimerMethod();				
			}
		}, 0, 1000);
    }
    private void TimerMethod()
	{
		this.runOnUiThread(Timer_Tick);
	}
	private Runnable Timer_Tick = new Runnable() {
		@Override
		public void run() {
			// Ticks arrive at about 0 s, 1 s, 2 s and 3 s: tick 2 shows the interstitial only if
			// it has loaded, and tick 4 stops the timer, resets the count and closes the dialog;
			// with no loaded ad the user just sees the dialog for about three seconds.
			countTimerTick++;
			if (countTimerTick == 2) {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
			if (countTimerTick == 4) {
				 timer.cancel();
				 timer = null;
				 countTimerTick = 0;
				 dialogLoading.dismiss();
			}
		}
	};

    private void loadIntertitialAds() {   	
    	AdRequest adRequest = new AdRequest.Builder().build();
    	interstitial.loadAd(adRequest);
    }
    /**
     * interstitial_2 is only created inside showAdButton when the interstitial candidate wins, and
     * this is called right after that.
     */
    private void loadIntertitialTriggerAds() {   	
    	AdRequest adRequest = new AdRequest.Builder().build();
    	interstitial_2.loadAd(adRequest);
    }
    private void showIntertitialAds() {
    	// The counter is a static shared across screens; resetting it after the show means the
    	// next interstitial needs another MAX_USER_ACTION actions.
    	if (MyConstants.count_useraction >= MyConstants.MAX_USER_ACTION) {   		
    		showInterstialByLoading();    		    		
    		MyConstants.count_useraction = 0;    		
    	}
    }
    
    private void getListFavoriteMsg() {
    	// get all favorite message
    	lstFavoriteMsg = DAOHelper.getAllFavariteMessages(this);
    }
    
    private void loadControls() {
    	// Collects the toolbar views so Helper.adaptViewSize can resize them together at the end
    	// of this method.
    	lstView = new ArrayList<View>();
    	
    	txtCategory = (TextView) findViewById(R.id.txtCategory);
    	
    	mySpinner = (Spinner) findViewById(R.id.spinnerCategory);
    	lstView.add(mySpinner);
    	Helper.initSpinner(mySpinner, theContext, screenMode);
    		    	
    	mySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Hides the spinner's own selected-item view; any exception, such as no child
					// being laid out yet, is swallowed so selection handling goes on.
					TextView tv = (TextView) parent.getChildAt(0);
					tv.setVisibility(View.GONE);					
				} catch (Exception e) {
				}
				
				if (!firstInit) {
					selectedSpinnerIndex = position;
					currentCategory = selectedSpinnerIndex + 1;
					// Favorites are reloaded before display so the bookmark button reflects what
					// is stored now.
					getListFavoriteMsg();
					changeMsgCategory();
				}						
				
				//keep last select for Spinner
				mySpinner.setSelection(selectedSpinnerIndex);
				
				firstInit = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {				
			}    		
    	});
    	
    	// register Facebook, Share, Next, Back, Ad, Favorite, Copy buttons
    	// Facebook
    	btnFacebook = (Button) findViewById(R.id.btnFacebook);
    	btnFacebook.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
		    	// The card background is looked up by name at run time; getIdentifier yields 0 if
		    	// no such drawable exists.
		    	int cardId = theContext.getResources().getIdentifier("share_background", 
		    			"drawable", theContext.getPackageName());
		    		
		    	String strText = txtMsg.getText().toString();
		    	int textSize = 20;
		    	
		    	Helper.onShareFbClick(cardId, Color.BLACK, "fonts/symbola.ttf", strText, theContext, textSize);

			      MyConstants.count_useraction++;
			      showIntertitialAds();
			}
		});
    	lstView.add(btnFacebook);
    	
    	Button btnShare = (Button) findViewById(R.id.btnShare);
    	lstView.add(btnShare);
    	btnShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
		    	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		    	sharingIntent.setType("text/plain");
		    	String shareBody = txtMsg.getText().toString();
		    	sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		    	
		    	// The text is also put on the clipboard; below Honeycomb only the older text
		    	// ClipboardManager exists, and a clipboard failure only shows a toast while the
		    	// share chooser still opens.
		    	try {
			    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			    		@SuppressWarnings("deprecation")
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);   
			    		clipboard.setText(shareBody);
			    	}
			    	else {
			    		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(
			    				Context.CLIPBOARD_SERVICE);     
			    		ClipData clip = ClipData.newPlainText("Copied Text", shareBody);
			    		clipboard.setPrimaryClip(clip);  
			    	}
		    	} catch (Exception e) {
		  		  Toast.makeText(theContext, R.string.error_clipboard, Toast.LENGTH_LONG).show();
		  	   }
		    	
		    	startActivity(Intent.createChooser(sharingIntent, "Share via"));
		    	
		    	MyConstants.count_useraction++;
		    	showIntertitialAds();
			}
		});
    	
    	// Next
    	Button btnNext = (Button) findViewById(R.id.btnNext);
    	lstView.add(btnNext);
    	btnNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				OnNext();

				MyConstants.count_useraction++;
				showIntertitialAds();
									
			}
		});
    	
    	// Back
    	Button btnBack = (Button) findViewById(R.id.btnBack);
    	lstView.add(btnBack);
    	btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				OnBack();
				
				MyConstants.count_useraction++;
				showIntertitialAds();
			}
		});

    	btnAd = (Button) findViewById(R.id.btnAd);
    	showAdButton();
    	lstView.add(btnAd);
    	btnAd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With adCode still -1 (no candidate chosen in showAdButton) a tap does nothing.
				if (adCode != -1) {
					if (adCode == MyConstants.AD_INTERSTITIAL) {
						// Shows only once loaded, then hides the button and records isAdShow = 1.
						if (interstitial_2.isLoaded()) {
			    			interstitial_2.show();
			    			btnAd.setVisibility(Button.INVISIBLE);
			    			isAdShow = 1;
			    		}
					}
					else if (adCode == MyConstants.AD_GOODNIGHT)
						showInternalPRDialog("goodnightpics");
					else if (adCode == MyConstants.AD_LOVEPICTURE)	
						showInternalPRDialog("lovepicture");
					else if (adCode == MyConstants.AD_GOODMORNING2)
						showInternalPRDialog("goodmorningpics2");
				}
			}
    	});
    	
    	// Add to Favorite
    	btnFavor = (Button) findViewById(R.id.btnFavor);
    	lstView.add(btnFavor);
    	btnFavor.setOnClickListener(new OnClickListener() {			
			
			@Override
			public void onClick(View v) {
				// The tag mirrors the button state: "UN_FAVORITE" means the shown text is not yet
				// bookmarked, so a tap adds it.
				if ("UN_FAVORITE".equals(btnFavor.getTag())) {
					AddBookMark(txtMsg.getText().toString());
					btnFavor.setBackgroundResource(R.drawable.add_favourite_button_grey);
					btnFavor.setTag("FAVORITE");
				}
				else {
					RemoveBookmark(txtMsg.getText().toString());
					// The add look is restored only when the current entry is not the last spinner
					// entry; on that last entry RemoveBookmark moves to another message and
					// showCurrentMsg sets the look for it.
					if (selectedSpinnerIndex != mySpinner.getAdapter().getCount()-1 && selectedSpinnerIndex != arrSpinnerItem.size() - 1) {
						btnFavor.setBackgroundResource(R.drawable.add_favourite_button);
						btnFavor.setTag("UN_FAVORITE");
					}					
				}
				
				MyConstants.count_useraction++;
				showIntertitialAds();
			}
		});
    	
    	// Copy to clipboard
    	Button btnCopy = (Button) findViewById(R.id.btnCopy);
    	lstView.add(btnCopy);
    	btnCopy.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				
				String shareBody = txtMsg.getText().toString();
	    	  
	    	  try {
				  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					   
					  android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);            
					  clipboard.setText(shareBody);
				  } 
				  else {
					  android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(
				    		  Context.CLIPBOARD_SERVICE);     
					  ClipData clip = ClipData.newPlainText("Copied Text", shareBody);
					  clipboard.setPrimaryClip(clip);  
				  } 
				  
				  // The success toast sits inside the try, so a clipboard failure shows only the
				  // error toast.
				  Toast.makeText(theContext, R.string.copy_clipboard, Toast.LENGTH_LONG).show();
		  	  } catch (Exception e) {
		  		  Toast.makeText(theContext, R.string.error_clipboard, Toast.LENGTH_LONG).show();
		  	  }
	    	  
	    	  MyConstants.count_useraction++;
	    	  showIntertitialAds();
			}
		});
    	
    	
    	// adapt view size
    	Helper.adaptViewSize(lstView, theContext);
    }
    
    /**
     * A swipe counts only if vertical travel stays under 30 px and horizontal travel exceeds 30
     * px: down at x=200, up at x=100 gives deltaX=100, so OnNext; down at 100, up at 200 gives
     * -100, so OnBack. Always returns false so scrolling still works.
     */
    public boolean pageFlip(View v, MotionEvent event) {
    	
    	switch (event.getAction())
    	{
    		case MotionEvent.ACTION_DOWN:
    			downX = event.getX();
    			downY = event.getY();
    			break;
    		
			case MotionEvent.ACTION_UP:
				upX = event.getX();
			    upY = event.getY();
			    
			    float deltaX = downX - upX;
			    float deltaY = downY - upY;

			    if (Math.abs(deltaY) < 30) {
			        if (deltaX < -30) {
			           OnBack();
			            
			            break;
			        } else if (deltaX > 30) {
			        	OnNext();
			            
			        	break;
			        }

			    }
			    
			    break;
			default:
				break;
		}
    	return false;
    }
    
    /**
     * Wraps past the end: with 5 messages, index 4 becomes 5 and then 0; with an empty list the
     * index settles at 0 and showCurrentMsg shows empty text.
     */
    private void OnNext() {    	
    	// set index
    	arrSpinnerItem.get(selectedSpinnerIndex).currentIndex++;
    	if (arrSpinnerItem.get(selectedSpinnerIndex).currentIndex >= arrSpinnerItem.get(selectedSpinnerIndex).getData(this).size()) {
    		arrSpinnerItem.get(selectedSpinnerIndex).currentIndex = 0;
    	}
    	
    	// show msg
    	showCurrentMsg();
    	AnimationHelper.animateControl(theContext, txtMsg);
		showMsgPosition();
    }
    
    /**
     * Wraps below zero to the last message: with 5 messages, index 0 becomes -1 and then 4; with
     * an empty list it becomes -1, and the display methods skip it because the size is 0.
     */
    private void OnBack() {
				
    	// set index
    	arrSpinnerItem.get(selectedSpinnerIndex).currentIndex--;
    	if (arrSpinnerItem.get(selectedSpinnerIndex).currentIndex < 0) {
    		arrSpinnerItem.get(selectedSpinnerIndex).currentIndex = arrSpinnerItem.get(selectedSpinnerIndex).getData(this).size() - 1;
    	}
    	
    	// show msg
    	showCurrentMsg();
    	AnimationHelper.animateControl(theContext, txtMsg);
		showMsgPosition();
    }
	
	private void changeMsgCategory() {
		btnFavor.setVisibility(Button.VISIBLE);
		
		// An empty favorites category triggers the hint toast, limited to once per process by the
		// static flag.
		if (arrSpinnerItem.get(selectedSpinnerIndex).category.getId() == MyConstants.FAVORITE_CATEGORY) {
			if (!isAlreadyShow && arrSpinnerItem.get(selectedSpinnerIndex).getData(this).size() == 0) {			
				Toast.makeText(this, R.string.no_favorite, Toast.LENGTH_LONG).show();
				isAlreadyShow = true;
			}
		}	
		showMsgPosition();
				
		LinearLayout toolbar = (LinearLayout) findViewById(R.id.toolbar);
		// With no messages the toolbar turns INVISIBLE, keeping its space, while the favorite
		// button goes GONE.
		if (arrSpinnerItem.get(selectedSpinnerIndex).getData(this).size() > 0) {
			showCurrentMsg();
			toolbar.setVisibility(LinearLayout.VISIBLE);
			btnFavor.setVisibility(Button.VISIBLE);
		} else {
			showCurrentMsg();
			toolbar.setVisibility(LinearLayout.INVISIBLE);
			btnFavor.setVisibility(Button.GONE);						
		}
		
		// The label list is indexed by the same spinner position, so it must have the same order
		// as arrSpinnerItem.
		if (screenMode == 1)
			txtCategory.setText(Helper.getAllTextArtCategory(this).get(selectedSpinnerIndex).getDescription());
		else
			txtCategory.setText(Helper.getAllEmojiCategory(this).get(selectedSpinnerIndex).getDescription());
	}
	
	/**
	 * Matches by exact content, so a text already bookmarked is not added twice; a new entry with
	 * zero ids and an empty last field is appended, saved, and the list reloaded from storage.
	 */
	private void AddBookMark(String sms){
		// check contains
		int indexSearch = -1;
		for (MessageEntity msg : lstFavoriteMsg) {
			if(msg.getContent().equals(sms)){
				indexSearch = lstFavoriteMsg.indexOf(msg);
				break;
			}
		}
		if(indexSearch < 0){
			MessageEntity ent = new MessageEntity(0, sms, 0, 0,"");			
			lstFavoriteMsg.add(ent);			
		
			// save to file
			if (FileHelper.SaveUserData(lstFavoriteMsg, this, "FAVORITE"))
				Toast.makeText(this,R.string.add_bookmark,Toast.LENGTH_SHORT).show();
			
			// get all favorite message (again)
			getListFavoriteMsg();
		}
	} 
	
	/**
	 * Exact content match against the in-memory favorites, used by showCurrentMsg to choose the
	 * favorite button's state.
	 */
	private Boolean isExist(String msg) {
		for (MessageEntity msgEnt : lstFavoriteMsg) {
			if(msgEnt.getContent().equals(msg))
				return true;
		}
		return false;
	}
	
	private void RemoveBookmark(final String sms){
		// Nothing is removed when the current category has no messages.
		if(arrSpinnerItem.get(selectedSpinnerIndex).getData(this) == null || arrSpinnerItem.get(selectedSpinnerIndex).getData(this).size() <= 0)
			return;
		
		//getAllFavoriteMesssage
		getListFavoriteMsg();
		
		int indexRemove = -1;
		for (MessageEntity ent : lstFavoriteMsg) {
			if(ent.getContent().equals(sms)){
				indexRemove = lstFavoriteMsg.indexOf(ent);
				break;
			}
		}
		// kiem tra neu tim thay thi remove bookmark
		if(indexRemove >= 0){
			lstFavoriteMsg.remove(indexRemove);
			boolean saved = FileHelper.SaveUserData(lstFavoriteMsg, this, "FAVORITE");
			getListFavoriteMsg();
			if (saved)
				Toast.makeText(this, R.string.remove_bookmark, Toast.LENGTH_SHORT).show();		
		}
		
			// goi ham update item khi Xoa 1 item trong favorite collection
			if(selectedSpinnerIndex == mySpinner.getAdapter().getCount()-1){
				arrSpinnerItem.get(selectedSpinnerIndex).setData(DAOHelper.getAllFavariteMessages(this));
				getListFavoriteMsg();
				// The next message now stands at the current index, so step back before moving on.
				arrSpinnerItem.get(selectedSpinnerIndex).currentIndex--;
				OnNext();
			}
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_send_message, menu);
        return true;
    }
    
    /**
     * Pads both numbers to at least two digits: index 4 of 7 shows "05 / 07", index 9 of 12 shows
     * "10 / 12", and an empty category keeps "00 / 00".
     */
    private void showMsgPosition() {
    	String text = "00 / 00";
    	
    	if (arrSpinnerItem.get(selectedSpinnerIndex).getData(this).size() > 0) {
    		String strCurrIndex;
    		if (arrSpinnerItem.get(selectedSpinnerIndex).currentIndex >= 9) {
    			strCurrIndex = String.valueOf(arrSpinnerItem.get(selectedSpinnerIndex).currentIndex + 1);
    		}
    		else {
    			strCurrIndex = "0" + String.valueOf(arrSpinnerItem.get(selectedSpinnerIndex).currentIndex + 1);
    		}
    	
    		text = strCurrIndex + " / ";
    		text += (arrSpinnerItem.get(selectedSpinnerIndex).getData(this).size() >= 10)
    				? String.valueOf(arrSpinnerItem.get(selectedSpinnerIndex).getData(this).size())
    				: ("0" + String.valueOf(arrSpinnerItem.get(selectedSpinnerIndex).getData(this).size()));
    	}
    	
    	txtCurrentIndex.setText(text);
    }
    
    /**
     * Relies on currentIndex lying inside the list, which the wrapping in OnNext and OnBack
     * maintains; it also sets the favorite button's tag and look for the shown text.
     */
    private void showCurrentMsg() {
    	
    	if (arrSpinnerItem.get(selectedSpinnerIndex).getData(this).size() > 0) {
    		String msg = arrSpinnerItem.get(selectedSpinnerIndex).getData(this)
    				.get(arrSpinnerItem.get(selectedSpinnerIndex).currentIndex).getContent();
    	
    		txtMsg.setText(msg);
    		
    		// add bookmark button
			if(isExist(msg)){
				btnFavor.setTag("FAVORITE");
				btnFavor.setBackgroundResource(R.drawable.add_favourite_button_grey);
			}
			else {
				btnFavor.setTag("UN_FAVORITE");
				btnFavor.setBackgroundResource(R.drawable.add_favourite_button);
			}
    	} else {
    		txtMsg.setText("");
    	}    	
    	
    	// Resets the scroll so a new message starts at its top.
    	txtMsg.scrollTo(0, 0);
   	 
    }
	
	/**
	 * Back counts as a user action, reopens the list screen with the current spinner index and
	 * mode, finishes this one, and consumes the key by returning true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	   // back key returns to the list screen
	   if (keyCode == KeyEvent.KEYCODE_BACK) {
		   MyConstants.count_useraction++;
		   Intent intent = new Intent(theContext,ActTextArt.class);
		   intent.putExtra("SPINNER_NAME", selectedSpinnerIndex);
		   intent.putExtra(MyConstants.SCREEN_MODE, screenMode);
		   //start Activity
		   theContext.startActivity(intent);
		   //finish old Activity
		   theContext.finish();

		   return true;
	   } else        
	      return super.onKeyDown(keyCode, event);
	}    
	
	@Override
	public void onResume(){
		super.onResume();
		
		// The looped sound starts whenever the screen comes to the front and stops in onPause.
		SoundHelper.playLoopedSound(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		
		SoundHelper.endLoopSound();
	}

	@Override
	public void onDestroy(){
		// A loading dialog still up goes with the screen, and its timer stops.
		if (timer != null) {
			timer.cancel();
			dialogLoading.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * The good-night promo wins while it is not downloaded; otherwise candidates are collected,
	 * and for example with launch count above AD_LAUNCH_COUNT, love pictures downloaded and good
	 * morning 2 not, the list is [AD_INTERSTITIAL, AD_GOODMORNING2] and nextInt(2) picks one.
	 */
	private void showAdButton() {
		// get the App Launch count		
		SharedPreferences prefs = theContext.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);	
		int launch_count = prefs.getInt(MyConstants.LAUNCH_COUNT, 0);
		// get the GoodNight ad download status
		isDown_GoodNight = prefs.getInt(MyConstants.DOWN_GOODNIGHT, 0);
		
		if (isDown_GoodNight == 0) {
			this.adCode = MyConstants.AD_GOODNIGHT;
			btnAd.setBackgroundResource(R.drawable.icon_goodnight);
			btnAd.setVisibility(Button.VISIBLE);
		}
		else {
			// dont display good night ad
			isAdShow = 0;
			
			isDown_LovePictures = prefs.getInt(MyConstants.DOWN_LOVEPICTURE, 0);
			isDown_GoodMorning2 = prefs.getInt(MyConstants.DOWN_GOODMORNING2, 0);
			
			List<Integer> adList = new ArrayList();
			// isAdShow was just set to 0, so only the launch count decides whether the
			// interstitial is a candidate.
			if (isAdShow == 0 && launch_count > MyConstants.AD_LAUNCH_COUNT) {
				adList.add(MyConstants.AD_INTERSTITIAL);
			} 
			if (isDown_LovePictures == 0)
				adList.add(MyConstants.AD_LOVEPICTURE);
			if (isDown_GoodMorning2 == 0)
				adList.add(MyConstants.AD_GOODMORNING2);
			
			// pick one of the candidate ads at random
			String str = "";
			// With no candidates adCode stays -1 and the button keeps its layout visibility.
			if (adList.size() > 0) 	{
				if (adList.size() > 1) { //random
					Random ran = new Random();
					int ranVal = ran.nextInt(adList.size());
					// The loop assigns the entry at position ranVal, which is the same as
					// adList.get(ranVal).
					for (int i = 0; i < adList.size(); i++) {
						if (ranVal == i)
							adCode = adList.get(i);
						
						str += adList.get(i) + ",";
					}
				} 
				else if (adList.size() == 1) { //lay item dau tien trong list
					adCode = adList.get(0);
					str += adList.get(0);
				}
				
				// For the interstitial the button becomes visible only in onAdLoaded, so it never
				// appears with nothing to show.
				if (adCode == MyConstants.AD_INTERSTITIAL) {
					btnAd.setBackgroundResource(R.drawable.btn_ad);
					
			      	interstitial_2 = new InterstitialAd(this);
			      	interstitial_2.setAdUnitId("YOUR_TRIGGER_INTERSTITIAL_AD_UNIT_ID");
			      	interstitial_2.setAdListener(new AdListener() {
			      		
			      		public void onAdLoaded() {
			      			btnAd.setVisibility(Button.VISIBLE);			  				
			      		}
			      	});
			      	loadIntertitialTriggerAds();						
				}
				else if (adCode == MyConstants.AD_LOVEPICTURE) {
					btnAd.setBackgroundResource(R.drawable.icon_lovepictures);
					btnAd.setVisibility(Button.VISIBLE);
				}
				else if (adCode == MyConstants.AD_GOODMORNING2) {
					btnAd.setBackgroundResource(R.drawable.icon_goodmorning2);
					btnAd.setVisibility(Button.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Opens a full-display dialog promoting one app, with its image looked up by the name
	 * "internalpr_" plus appName; Download stores the matching flag so later launches drop this
	 * candidate, then opens the app through Helper and hides the ad button.
	 */
	private void showInternalPRDialog(final String appName){
		final Dialog dialog = new Dialog(theContext, R.style.FullWidthDialog);
		
		// get display size
		WindowManager manager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
		// The dialog window is sized to the whole display before its content is set.
		int width = manager.getDefaultDisplay().getWidth();
		int height = manager.getDefaultDisplay().getHeight();

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        dialog.getWindow().setAttributes(lp);
		
		
		dialog.setContentView(R.layout.dialog_internal_pr);
		// create ImageView programmatically
		LinearLayout layout_ads = (LinearLayout) dialog.findViewById(R.id.layout_ads);
		List<View> lstDialogControl = new ArrayList<View>();
		
		ImageView imgInternalPRApp = new ImageView(theContext);		
		int image_width = (int) getResources().getDimension(R.dimen.internalPR_width); 
		int image_height = (int) getResources().getDimension(R.dimen.internalPR_height); 
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(image_width, image_height);
		imgInternalPRApp.setLayoutParams(params);
		
		// lay ve ID cua image
    	int id = theContext.getResources().getIdentifier("internalpr_" + appName, 
    			"drawable", theContext.getPackageName());
		// remove previous bitmap if any
		imgInternalPRApp.setImageResource(0);
		imgInternalPRApp.setImageResource(id);
		
		layout_ads.addView(imgInternalPRApp);
		lstDialogControl.add(imgInternalPRApp);
		
		Button btnDownload = (Button) dialog.findViewById(R.id.btnDownload);
		lstDialogControl.add(btnDownload);
		
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		lstDialogControl.add(btnClose);
		
		dialog.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		
		btnClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		btnDownload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences prefs = theContext.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);
				// The flag written depends on adCode, not appName; the two agree because the ad
				// button maps each adCode to one appName.
				if (adCode == MyConstants.AD_GOODNIGHT) {
	    			isDown_GoodNight = 1;
	    			prefs.edit().putInt(MyConstants.DOWN_GOODNIGHT, isDown_GoodNight).commit(); //save the status
	    		}
				else if (adCode == MyConstants.AD_LOVEPICTURE) {
					isDown_LovePictures = 1;
					prefs.edit().putInt(MyConstants.DOWN_LOVEPICTURE, isDown_LovePictures).commit();
				}
				else if (adCode == MyConstants.AD_GOODMORNING2) {
					isDown_GoodMorning2 = 1;
					prefs.edit().putInt(MyConstants.DOWN_GOODMORNING2, isDown_GoodMorning2).commit();
				}
				
				Helper.showInternalPRApp(theContext, "com.veltefen", appName);
				
				dialog.dismiss();
				btnAd.setVisibility(Button.INVISIBLE);
			}
		});
		
		dialog.show();
		
		// adapt view size
		Helper.adaptViewSize(lstDialogControl, theContext);
	}
}
