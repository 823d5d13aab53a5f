/*
 * Builds display text for a pricing model. formatPrice turns the numeric price into a string and
 * places it in the app-configured price template. describePricing joins the quality name, that
 * string, a taxes label and a recurrence label. A decimal formatter is created on first use and
 * cached in a static field for later calls.
 */
package com.melvero.mca.go.detail.pricing2;

import android.content.Context;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.RecurrenceType;

import gt.movistar.go.R;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class PriceFormatter {

  /**
   * Utilidad para formatear numeros con precisión decimal.
   */
  private static DecimalFormat decimalFormat;


  /**
   * Devuelve un texto descriptivo del precio recibido.
   */
  public static String describePricing(Context context, PricingModel price) {

    String strprice = formatPrice(price);
    String taxes = context.getString(R.string.taxes);

    // Result shape: quality name, formatted price, taxes label, then the recurrence label in
    // parentheses. The parentheses are empty when the recurrence has no label.
    return (QualityType.fromInt(price.quality).name() + " " + strprice + " " + taxes + " (" + getRecurrenceLabel(context, price) + ")");
  }


  /**
   * Devuelve un texto descriptivo de un precio.
   */
  public static String formatPrice(PricingModel price) {

    if (price == null) {
      return ("");
    }

    String sprice;

    float fprice = price.price;

    // A fractional price keeps two decimals, for example 12.5 becomes "12,50". A whole price drops
    // them, for example 15.0 becomes "15".
    if ((fprice % 1) != 0) {
      sprice = getDecimalFormat().format(fprice);

    } else {
      // Casting to int truncates, which is exact here because the fraction was checked to be zero.
      sprice = String.valueOf((int) fprice);
    }

    // Every "%1" in the configured template is replaced, since a max of -1 means no replacement
    // limit.
    sprice = StringUtils.replace(AppConfig2.getPriceFormat(), "%1", sprice, -1);

    return (sprice);
  }


  /**
   * Maps the price's recurrence type to a localized label. Unmatched types yield an empty string.
   */
  private static String getRecurrenceLabel(Context context, PricingModel price) {

    String Recurrence_label = "";
    RecurrenceType recurrence = RecurrenceType.fromInt(price.recurrenceType);

    switch (recurrence) {

      case DAILY:
        Recurrence_label = context.getString(R.string.daily);
        break;

      case WEEKLY:
        Recurrence_label = context.getString(R.string.weekly);
        break;

      case MONTHLY:
        Recurrence_label = context.getString(R.string.monthly);
        break;

      case QUARTER:
        Recurrence_label = context.getString(R.string.quarter);
        break;

      case HALF:
        Recurrence_label = context.getString(R.string.half);
        break;

      case YEARLY:
        Recurrence_label = context.getString(R.string.yearly);
        break;

      case TWODAYS:
        Recurrence_label = context.getString(R.string.days2);
        break;

      case THREEDAYS:
        Recurrence_label = context.getString(R.string.days3);
        break;

      case FOURDAYS:
        Recurrence_label = context.getString(R.string.days4);
        break;

      case FIVEDAYS:
        Recurrence_label = context.getString(R.string.days5);
        break;

      case SIXDAYS:
        Recurrence_label = context.getString(R.string.days6);
        break;

      case CUSTOM:
        // Custom recurrence uses the price's own day count, for example "10 " followed by the days
        // label.
        Recurrence_label = price.recurrenceDays + " " + context.getString(R.string.days);
        break;

      default:
        break;
    }

    return (Recurrence_label);
  }


  /**
   * Devuelve una instancia de {@link DecimalFormat} inicializada para aplicación de precios.
   */
  private static DecimalFormat getDecimalFormat() {

    // Lazily created on first use and reused for every later call.
    if (decimalFormat == null) {

      Locale locale = LocaleUtils.toLocale("gt");

      DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
      // The separators are forced after building symbols from the locale, so the result does not
      // depend on that locale's defaults.
      symbols.setDecimalSeparator(',');
      symbols.setGroupingSeparator('.');

      // Pattern ".00" always shows two decimals and has no grouping size, so a value like 1234.5
      // formats as "1234,50" without a grouping separator.
      decimalFormat = new DecimalFormat(".00", symbols);
    }

    return (decimalFormat);
  }
}
