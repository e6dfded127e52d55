/*
 * A premium purchase screen that offers two subscription rows, yearly in row 1 and monthly in row
 * 2, each chosen by its own radio button. onGoPremiumCreate builds the layout, wires both rows,
 * and puts each row into a loading state. It then calls setPrices and requestPrices. setPrices
 * does nothing until both prices exist. After that it fills the row texts, the main price button,
 * the yearly footer and an optional saving-percent label. Row views are looked up once and cached
 * in public fields. The buy listener sends the purchase to the monthly or yearly handler,
 * depending on which radio button is checked.
 */
package com.fenlerel.files.GoPremium;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import app.config2.AdSettings2;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.DeviceUtils;
import app.ui.common.ViewUtils;
import app.premium.PurchaseHandler;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.storage.saf.SafHelper;

import com.fenlerel.filemao.R;
import com.fenlerel.office.monetization.GoPremiumPromotion;
import com.fenlerel.registration2.InAppPurchaseApi;

public class GoPremiumFCMonthYear extends GoPremiumFC {
   
   /**
    * Cached row views stay null until their getter first runs. Each getter looks the view up once
    * and stores it, so later calls skip findViewById.
    */
   public LinearLayout _row1LL;
   public AppCompatRadioButton _row1RadioBtn;
   public TextView _row1PriceTextView;
   public LinearLayout _row1PB;
   public LinearLayout _row2LL;
   public AppCompatRadioButton _row2RadioBtn;
   public LinearLayout _row2PB;
   public TextView _row2PriceTextView;
   
   public static final String GTM_ENABLE_SAVING_PERCENT = "fc_gopremium_show_saving_percent";
   /**
    * Assigned in onCreate. setPrices later shows this label and writes the computed saving
    * percentage into it.
    */
   @NonNull
   public TextView popular;
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       popular = (TextView) findViewById(R.id.popular);
       // With the saving-percent flag on, the label is hidden only when there is no network;
       // setPrices can show it again later.
       if (RemoteConfig.getBoolean(GTM_ENABLE_SAVING_PERCENT)) {
           if (!AppHooks.isNetworkAvailable()) {
               ViewUtils.hide(this.popular);
           }
       } else {
           ViewUtils.show(this.popular);
       }
   }

   @Override
   public void hidePriceGroup() {
      ViewUtils.hide(row1LL());
      ViewUtils.hide(row2LL());
   }

   @Override
   public void showPriceGroup() {
      // The rows are shown only when a network is available, so offline they stay hidden after
      // hidePriceGroup.
      if (AppHooks.isNetworkAvailable()) {
         ViewUtils.show(row1LL());
         ViewUtils.show(row2LL());
      }
   }
   
   public LinearLayout row1LL() {
      if ( _row1LL != null ) return _row1LL;
      return _row1LL = (LinearLayout) findViewById(R.id.row_1_ll);
   } 
   
   public LinearLayout row1PB() {
      if ( _row1PB != null ) return _row1PB;
      return _row1PB = (LinearLayout) findViewById(R.id.row_1_progress);
   } 
   
   public TextView row1PriceTV() {
      if ( _row1PriceTextView != null ) return _row1PriceTextView;
      return _row1PriceTextView = (TextView) findViewById(R.id.row_1_price);
   } 
   
   public LinearLayout row2LL() {
      if ( _row2LL != null ) return _row2LL;
      return _row2LL = (LinearLayout) findViewById(R.id.row_2_ll);
   } 
   
   public LinearLayout row2PB() {
      if ( _row2PB != null ) return _row2PB;
      return _row2PB = (LinearLayout) findViewById(R.id.row_2_progress);
   } 
   
   public TextView row2PriceTV() {
      if ( _row2PriceTextView != null ) return _row2PriceTextView;
      return _row2PriceTextView = (TextView) findViewById(R.id.row_2_price);
   } 
   
   /**
    * Row 1 always maps to the yearly price and row 2 to the monthly price.
    */
   private InAppPurchaseApi.Price getPriceRow1() {
      return getPriceYearly();
   }
   
   private InAppPurchaseApi.Price getPriceRow2() {
      return getPriceMonthly();
   }
   
   /**
    * Any state other than row 2 checked counts as row 1, including before the radio buttons are
    * assigned.
    */
   private InAppPurchaseApi.Price getPrice() {
      if ( isRow2Selected() ) return getPriceRow2();
      else return getPriceRow1();
   }

   private boolean isRow1Selected() {
      return _row1RadioBtn != null && _row1RadioBtn.isChecked(); 
   }
   
   private boolean isRow2Selected() {
      return _row2RadioBtn != null && _row2RadioBtn.isChecked(); 
   }

   private void prepareFooter() {
      TextView tv = findViewById(R.id.footer_msg);
      // The footer needs the yearly row to be selected and a known yearly price; in every other
      // case it is hidden.
      if (isRow1Selected() && tv != null && getPriceYearly() != null) {
         int strId;
         // A store value of 3 selects the alternate footer string. The format receives the
         // formatted yearly price and the number 7.
         if (AdSettings2.getStore() == 3)
            strId = R.string.fc_gopremium_footer_msg_amazon;
         else
            strId = R.string.fc_gopremium_footer_msg;
         tv.setText(String.format(AppContext.get().getString(strId), getPriceYearly().getPriceFormatted(), 7));
         ViewUtils.show(tv);
      } else {
         ViewUtils.hide(tv);
      }
   }

   @Override
   public void showRow1Progress() {
      // runOnUiThread runs at once when called on the main thread and otherwise posts the work, so
      // these helpers can be called from any thread. Each one also refreshes the footer.
      runOnUiThread(new Runnable() {
         
         @Override
         public void run() {
            ViewUtils.hide(row1PriceTV());
            ViewUtils.show(row1PB());
            prepareFooter();
         }
      });
   }
   
   private void hideRow1Progress() {
      runOnUiThread(new Runnable() {
         
         @Override
         public void run() {
            ViewUtils.hide(row1PB());
            ViewUtils.show(row1PriceTV());
            prepareFooter();
         }
      });
   }

   @Override
   public void showRow2Progress() {
      runOnUiThread(new Runnable() {
         
         @Override
         public void run() {
            ViewUtils.hide(row2PriceTV());
            ViewUtils.show(row2PB());
            prepareFooter();
         }
      });
   }
   
   private void hideRow2Progress() {
      runOnUiThread(new Runnable() {
         
         @Override
         public void run() {
            ViewUtils.hide(row2PB());
            ViewUtils.show(row2PriceTV());
            prepareFooter();
         }
      });
   }
   
   @Override
   public void setPrices() {
      // The method returns until both monthly and yearly prices are present, and the rows keep
      // showing their spinners meanwhile.
      if ( emptyPrices() ) return; // we're waiting for price
      
      showPriceGroup();
      // The promo branch is taken only when a promo exists and its isUsage is false; otherwise the
      // plain branch shows undiscounted prices.
      if (_promo != null && !_promo.isUsage()) {
         InAppPurchaseApi.Price selectedPrice = getPrice();

         InAppPurchaseApi.Price priceForProm = selectedPrice;
         // For the yearly row the button shows a per-month figure. The rounded monthly equivalent
         // is scaled by MICROS into a long and wrapped as a monthly Price, keeping the yearly
         // price's currency and ID.
         if (isRow1Selected()) {
            double yearlMonthPrice = InAppPurchaseApi.Price.complexRoundYearlyPriceForMonth(priceForProm.getDisplayPrice().doubleValue());
            long mpPrice;
            mpPrice = (long) (yearlMonthPrice * InAppPurchaseApi.Price.MICROS);
            priceForProm = InAppPurchaseApi.Price.createMonthly(mpPrice, selectedPrice.getCurrency(), selectedPrice.getID());
         }

         priceButton().setPriceAnimated(priceForProm, false, false);
         // The discount is computed from the selected price. It is then applied to both row texts,
         // so both rows show the same discount.
         String discountTxt = _promo.getDiscount(selectedPrice);
         priceButton().setRibbonText(discountTxt);
         float discount = _promo.getDiscountFloat(selectedPrice);
         priceButton().setDiscount(discount);
         row1PriceTV().setText(getPriceRow1().getYearlyPriceForMonthDiscountedAndFormatted(discount));
         hideRow1Progress();
         row2PriceTV().setText(getPriceRow2().getPriceDiscountedAndFormatted(discount));
         hideRow2Progress();
      } else {
         row1PriceTV().setText(getPriceRow1().getYearlyPriceForMonthFormatted());
         hideRow1Progress();
         row2PriceTV().setText(getPriceRow2().getPriceFormatted());
         hideRow2Progress();
         // Without a promo, the button shows the uppercased continue string instead of a price.
         priceButton().setPrice(AppContext.get().getString(R.string.continue_btn).toUpperCase());
      }

      if (!RemoteConfig.getBoolean(GTM_ENABLE_SAVING_PERCENT)) {
         return;
      }
      ViewUtils.show(popular);
      // The first argument is the yearly display price and the second is the monthly display
      // price.
      long saving = roundIapSaving(getPriceRow1().getDisplayPrice(), getPriceRow2().getDisplayPrice());
      // If the saving is zero or negative, the label stays visible but keeps its earlier text.
      if (saving <= 0 ) {
         return;
      }
      popular.setText(AppContext.get().getString(R.string.save_percent, saving));
   }

  @VisibleForTesting
  public static long roundIapSaving(double price1, double price2) {
    double mp1 = price1;
    double yp2 = price2 * 12.0;
    return InAppPurchaseApi.Price.roundIapSaving(mp1, yp2);
  }

   @Override
   public void updateSystemUiFlags() {
   }

   @Override
   public void onGoPremiumCreate() {
      // The content view must be set first, because the header inflation, prepareRow1, prepareRow2
      // and every later findViewById look inside it.
      setContentView(R.layout.goprofc_month_year);
      ViewGroup header = (ViewGroup) findViewById(com.fenlerel.filemao.R.id.header);
      getLayoutInflater().inflate(R.layout.goprofc_header_month_year, header);
      prepareRow1();
      prepareRow2();
      // API 21 and above get a translucent status bar.
      if (android.os.Build.VERSION.SDK_INT >= 21) {//Android 5 >=
         // set FLAG_TRANSLUCENT_STATUS flag:
         Window w = getWindow();
         w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      }

      // Screen orientation is fixed only on devices that are neither tablets nor Chromebooks.
      if (!DialogUtils.isTablet(this, false) && !DeviceUtils.isChromebook())
         AppUtils.setScreenOrientation(this, 1);

      textMessage = (TextView) findViewById(com.fenlerel.filemao.R.id.message);

      TextView dorleRiaTv = (TextView) findViewById(R.id.DorleRiaMsg);
      // The quota is joined with the localized GB unit before being inserted into the message.
      final int gbQuotaAfterSub = 50;
      String goPremiumDorleRiaSubString = String.valueOf(gbQuotaAfterSub) + " " + AppContext.get().getString(R.string.file_size_gb);
      dorleRiaTv.setText(AppContext.get().getString(R.string.fc_gopremium_dorleria_row_msg, goPremiumDorleRiaSubString));

      TextView convFilesFcTxt = (TextView) findViewById(R.id.ConvFilesMsg);
      int rcInSession = 1200;
      convFilesFcTxt.setText(AppContext.get().getString(R.string.fc_gopremium_convert_row_msg, rcInSession));

      // Both radio buttons are assigned by this point. If prices are not cached yet, this call
      // returns at once, and requestPrices is called last.
      setPrices();

      priceButton().getTxtPrice().setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

      priceButton().setOnClickListener(new BuyClickListener());
      ViewGroup convertFilesRow = (ViewGroup) findViewById(R.id.ConvertFilesRow);
      // The convert-files row is hidden whenever SafHelper.isAdFreeEnabled returns false.
      if (!SafHelper.isAdFreeEnabled()) {
         ViewUtils.hide(convertFilesRow);
      }
      requestPrices();

   }
   
   @Override
   public boolean emptyPrices() {
      // Both prices are required; a single loaded price still counts as empty.
      return getPriceMonthly() == null || getPriceYearly() == null;
   }

   @Override
   public View.OnClickListener getBuyClickListener() {
      // Returns a new listener instance on each call.
      return new BuyClickListener();
   }

   @Override
   public void setPremiumMessage() {
      ViewUtils.hide(textMessage);
   }

   @Override
   public void setPromoOrErrorMessage(CharSequence msg) {
      if (textMessage != null) {
         textMessage.setText(msg);
         ViewUtils.show(textMessage);
      }
   }

   public class BuyClickListener implements View.OnClickListener {
      @Override
      public void onClick(View v) {
         // Only a checked row 2 buys monthly; otherwise, including when neither row is checked,
         // the yearly handler runs. The tap is tracked even when no handler is set.
         if ( isRow2Selected() ) {
            if (_purchaseHandler != null)
               _purchaseHandler.onMonthClick(_extra);
         } else {
            if (_purchaseHandler != null)
               _purchaseHandler.onYearClick(_extra);
         }
         SafHelper.trackBuyTapped(
                 getIntent().getStringExtra("PurchasedFrom"));
      }
   }
   
   private void prepareRow1() {
      LinearLayout row1 = (LinearLayout) findViewById(R.id.row_1);
      _row1RadioBtn = (AppCompatRadioButton) findViewById(R.id.row_1_rb);
      // Each row click checks its own radio button and unchecks the other, so at most one stays
      // checked. Because the listener reads _row2RadioBtn, a click must come after prepareRow2 has
      // run. setPrices then refreshes the button, the rows and the footer.
      row1.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            _row1RadioBtn.setChecked(true);
            _row2RadioBtn.setChecked(false);
            setPrices();
         }
      });
      
      // The spinner is tinted only if the progress container and its inner ProgressBar are both
      // found.
      ProgressBar pb = null;
      if ( row1PB() != null ) {
        pb = (ProgressBar) row1PB().findViewById(R.id.progress1);
      }
      if ( pb != null )
         pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(AppContext.get(), R.color.go_premium_progressbar), PorterDuff.Mode.SRC_IN);
      
      // The row starts in its loading state, with the price hidden and the spinner shown, until
      // setPrices calls hideRow1Progress.
      showRow1Progress();
   }
   
   private void prepareRow2() {
      LinearLayout row2 = (LinearLayout) findViewById(R.id.row_2);
      _row2RadioBtn = (AppCompatRadioButton) findViewById(R.id.row_2_rb);
      row2.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            _row2RadioBtn.setChecked(true);
            _row1RadioBtn.setChecked(false);
            setPrices();
         }
      });

      ProgressBar pb = null;
      if ( row2PB() != null ) {
         pb = (ProgressBar) row2PB().findViewById(R.id.progress2);
      } 
      if ( pb != null ) 
         pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(AppContext.get(), R.color.go_premium_progressbar), PorterDuff.Mode.SRC_IN);
      
      // Row 2 likewise stays in its loading state until setPrices calls hideRow2Progress.
      showRow2Progress();
   }
   
}
