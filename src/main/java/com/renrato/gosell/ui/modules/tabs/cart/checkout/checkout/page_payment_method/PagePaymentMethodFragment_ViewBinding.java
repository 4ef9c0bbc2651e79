/*
 * Binds the payment-method fragment's views onto its fields by resource id and clears them again
 * on unbind. The constructor looks up each view under the source root with findRequiredViewAsType,
 * or with findRequiredView for llWrapPhoneCode, so a missing id or a view of the wrong type fails
 * at bind time, and the quoted field string names the culprit. unbind works only once: it drops
 * the stored target first and then sets every bound field to null, and a second call throws
 * IllegalStateException.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontRadioButton;

public class PagePaymentMethodFragment_ViewBinding implements Unbinder {

    /**
     * Held only between construction and unbind; a null here marks the bindings as already
     * cleared.
     */
    private PagePaymentMethodFragment target;

    /**
     * source is the root view that every id is searched under. Each lookup writes directly into a
     * field of target, so those fields must not be private.
     */
    public PagePaymentMethodFragment_ViewBinding(PagePaymentMethodFragment target, View source) {
        this.target = target;

        target.mScrollView = Utils.findRequiredViewAsType( source, R.id.fragment_page_shopping_cart_payment_method_scroller, "field 'mScrollView'", ScrollView.class );
        // Each payment option is bound as a pair: a RelativeLayout container followed by its
        // FontRadioButton. Here that pair is the credit-card container and mRadioCredit.
        target.rlPaymentCreditCardContainer = Utils.findRequiredViewAsType( source, R.id.rlPaymentCreditCardContainer, "field 'rlPaymentCreditCardContainer'", RelativeLayout.class );
        target.mRadioCredit = Utils.findRequiredViewAsType( source, R.id.fragment_page_shopping_cart_payment_method_chkbox_credit, "field 'mRadioCredit'", FontRadioButton.class );
        // The same container-then-radio pattern repeats for each option down to rbtDebt. Adding an
        // option takes one pair of lookups here and one matching pair of nulls in unbind.
        target.rlPaymentATMContainer = Utils.findRequiredViewAsType( source, R.id.rlPaymentATMContainer, "field 'rlPaymentATMContainer'", RelativeLayout.class );
        target.mRadioAtm = Utils.findRequiredViewAsType( source, R.id.fragment_page_shopping_cart_payment_method_chkbox_atm, "field 'mRadioAtm'", FontRadioButton.class );
        target.rlPaymentCODContainer = Utils.findRequiredViewAsType( source, R.id.rlPaymentCODContainer, "field 'rlPaymentCODContainer'", RelativeLayout.class );
        target.mRadioCod = Utils.findRequiredViewAsType( source, R.id.fragment_page_shopping_cart_payment_method_chkbox_cod, "field 'mRadioCod'", FontRadioButton.class );
        target.rlPaymentBankTransferContainer = Utils.findRequiredViewAsType( source, R.id.rlPaymentBankTransferContainer, "field 'rlPaymentBankTransferContainer'", RelativeLayout.class );
        target.mRadioBankTransfer = Utils.findRequiredViewAsType( source, R.id.fragment_page_shopping_cart_payment_method_chkbox_bank_transfer, "field 'mRadioBankTransfer'", FontRadioButton.class );
        target.rlPaymentZaloPayContainer = Utils.findRequiredViewAsType( source, R.id.rlPaymentZaloPayContainer, "field 'rlPaymentZaloPayContainer'", RelativeLayout.class );
        target.mRadioZaloPay = Utils.findRequiredViewAsType( source, R.id.fragment_page_shopping_cart_payment_method_chkbox_zalo_pay, "field 'mRadioZaloPay'", FontRadioButton.class );
        target.rlPaymentMomoContainer = Utils.findRequiredViewAsType( source, R.id.rlPaymentMomoContainer, "field 'rlPaymentMomoContainer'", RelativeLayout.class );
        target.mRadioMoMo = Utils.findRequiredViewAsType( source, R.id.fragment_page_shopping_cart_payment_method_chkbox_momo, "field 'mRadioMoMo'", FontRadioButton.class );
        // The last two option radios are named rbtPayPal and rbtDebt, unlike the mRadio fields
        // above, and their ids match those field names.
        target.rlPaymentPayPalContainer = Utils.findRequiredViewAsType( source, R.id.rlPaymentPayPalContainer, "field 'rlPaymentPayPalContainer'", RelativeLayout.class );
        target.rbtPayPal = Utils.findRequiredViewAsType( source, R.id.rbtPayPal, "field 'rbtPayPal'", FontRadioButton.class );
        target.rlPaymentDebtContainer = Utils.findRequiredViewAsType( source, R.id.rlPaymentDebtContainer, "field 'rlPaymentDebtContainer'", RelativeLayout.class );
        target.rbtDebt = Utils.findRequiredViewAsType( source, R.id.rbtDebt, "field 'rbtDebt'", FontRadioButton.class );
        // A plain TextView bound after the option pairs; the address form lookups start on the
        // next line.
        target.tvNoAvailablePaymentMethods = Utils.findRequiredViewAsType( source, R.id.tvNoAvailablePaymentMethods, "field 'tvNoAvailablePaymentMethods'", TextView.class );
        // The city, district, ward, country, state, address2 and zip code containers are all
        // LinearLayouts. Both city containers are bound together, whatever their visibility.
        target.llCityInsideVNContainer = Utils.findRequiredViewAsType( source, R.id.llCityInsideVNContainer, "field 'llCityInsideVNContainer'", LinearLayout.class );
        target.llCityOutsideVNContainer = Utils.findRequiredViewAsType( source, R.id.llCityOutsideVNContainer, "field 'llCityOutsideVNContainer'", LinearLayout.class );
        target.llDistrictContainer = Utils.findRequiredViewAsType( source, R.id.llDistrictContainer, "field 'llDistrictContainer'", LinearLayout.class );
        // Most inputs from here on are bound as an EditText followed by its tvError TextView.
        // edtAddress2 and edtCountry are the exceptions, since no error view is bound for them.
        target.edtDistrict = Utils.findRequiredViewAsType( source, R.id.edtDistrict, "field 'edtDistrict'", EditText.class );
        target.tvErrorDistrict = Utils.findRequiredViewAsType( source, R.id.tvErrorDistrict, "field 'tvErrorDistrict'", TextView.class );
        target.llWardContainer = Utils.findRequiredViewAsType( source, R.id.llWardContainer, "field 'llWardContainer'", LinearLayout.class );
        target.edtWard = Utils.findRequiredViewAsType( source, R.id.edtWard, "field 'edtWard'", EditText.class );
        target.tvErrorWard = Utils.findRequiredViewAsType( source, R.id.tvErrorWard, "field 'tvErrorWard'", TextView.class );
        target.edtAddress1 = Utils.findRequiredViewAsType( source, R.id.edtAddress1, "field 'edtAddress1'", EditText.class );
        target.tvErrorAddress1 = Utils.findRequiredViewAsType( source, R.id.tvErrorAddress1, "field 'tvErrorAddress1'", TextView.class );
        target.edtAddress2 = Utils.findRequiredViewAsType( source, R.id.edtAddress2, "field 'edtAddress2'", EditText.class );
        // Name and phone inputs, each with its error view; tvPhoneCode is bound further down
        // beside the country field.
        target.edtName = Utils.findRequiredViewAsType( source, R.id.edtName, "field 'edtName'", EditText.class );
        target.tvErrorName = Utils.findRequiredViewAsType( source, R.id.tvErrorName, "field 'tvErrorName'", TextView.class );
        target.edtPhoneNumber = Utils.findRequiredViewAsType( source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", EditText.class );
        target.tvErrorPhoneNumber = Utils.findRequiredViewAsType( source, R.id.tvErrorPhoneNumber, "field 'tvErrorPhoneNumber'", TextView.class );
        target.llCountryContainer = Utils.findRequiredViewAsType( source, R.id.llCountryContainer, "field 'llCountryContainer'", LinearLayout.class );
        target.edtCountry = Utils.findRequiredViewAsType( source, R.id.edtCountry, "field 'edtCountry'", EditText.class );
        // tvPhoneCode is a TextView rather than an EditText, and llWrapPhoneCode is bound
        // separately below.
        target.tvPhoneCode = Utils.findRequiredViewAsType( source, R.id.tvPhoneCode, "field 'tvPhoneCode'", TextView.class );
        target.llStateContainer = Utils.findRequiredViewAsType( source, R.id.llStateContainer, "field 'llStateContainer'", LinearLayout.class );
        target.edtState = Utils.findRequiredViewAsType( source, R.id.edtState, "field 'edtState'", EditText.class );
        target.tvErrorState = Utils.findRequiredViewAsType( source, R.id.tvErrorState, "field 'tvErrorState'", TextView.class );
        target.llAddress2Container = Utils.findRequiredViewAsType( source, R.id.llAddress2Container, "field 'llAddress2Container'", LinearLayout.class );
        target.edtCityInsideVN = Utils.findRequiredViewAsType( source, R.id.edtCityInsideVN, "field 'edtCityInsideVN'", EditText.class );
        target.tvErrorCityInsideVN = Utils.findRequiredViewAsType( source, R.id.tvErrorCityInsideVN, "field 'tvErrorCityInsideVN'", TextView.class );
        // The field is spelled edtCityOutSideVN while its id is edtCityOutsideVN, so a rename
        // needs both spellings searched.
        target.edtCityOutSideVN = Utils.findRequiredViewAsType( source, R.id.edtCityOutsideVN, "field 'edtCityOutSideVN'", EditText.class );
        target.tvErrorCityOutsideVN = Utils.findRequiredViewAsType( source, R.id.tvErrorCityOutsideVN, "field 'tvErrorCityOutsideVN'", TextView.class );
        target.llZipCodeContainer = Utils.findRequiredViewAsType( source, R.id.llZipCodeContainer, "field 'llZipCodeContainer'", LinearLayout.class );
        // tvErrorZipCode is looked up before edtZipCode. The order has no effect because each
        // lookup is an independent search under source.
        target.tvErrorZipCode = Utils.findRequiredViewAsType( source, R.id.tvErrorZipCode, "field 'tvErrorZipCode'", TextView.class );
        target.edtZipCode = Utils.findRequiredViewAsType( source, R.id.edtZipCode, "field 'edtZipCode'", EditText.class );
        // This lookup takes no type, so the field can be any View and no cast check runs, unlike
        // every other lookup here.
        target.llWrapPhoneCode = Utils.findRequiredView( source, R.id.llWrapPhoneCode, "field 'llWrapPhoneCode'" );
        // The email input and its error view are the last bindings; unbind must null them as well.
        target.edtEmail = Utils.findRequiredViewAsType( source, R.id.edtEmail, "field 'edtEmail'", EditText.class );
        target.tvErrorEmail = Utils.findRequiredViewAsType( source, R.id.tvErrorEmail, "field 'tvErrorEmail'", TextView.class );
    }

    /**
     * Releases the fragment's view references; it has to be called at most once per binding
     * instance.
     */
    @Override
    public void unbind() {
        // Copied into a local so the fields can still be cleared after this.target is set to null.
        PagePaymentMethodFragment target = this.target;
        // A second unbind finds target already null and throws, so a double release is caught
        // instead of passing silently.
        if (target == null) throw new IllegalStateException( "Bindings already cleared." );
        // Dropping the reference here is what makes a later call hit the guard above.
        this.target = null;

        // Every field set in the constructor is nulled here in the same order, so the fragment
        // holds no views after unbind. A field added to the constructor needs a matching line
        // here.
        target.mScrollView = null;
        target.rlPaymentCreditCardContainer = null;
        target.mRadioCredit = null;
        target.rlPaymentATMContainer = null;
        target.mRadioAtm = null;
        target.rlPaymentCODContainer = null;
        target.mRadioCod = null;
        target.rlPaymentBankTransferContainer = null;
        target.mRadioBankTransfer = null;
        target.rlPaymentZaloPayContainer = null;
        target.mRadioZaloPay = null;
        target.rlPaymentMomoContainer = null;
        target.mRadioMoMo = null;
        target.rlPaymentPayPalContainer = null;
        target.rbtPayPal = null;
        target.rlPaymentDebtContainer = null;
        target.rbtDebt = null;
        target.tvNoAvailablePaymentMethods = null;
        target.llCityInsideVNContainer = null;
        target.llCityOutsideVNContainer = null;
        target.llDistrictContainer = null;
        target.edtDistrict = null;
        target.tvErrorDistrict = null;
        target.llWardContainer = null;
        target.edtWard = null;
        target.tvErrorWard = null;
        target.edtAddress1 = null;
        target.tvErrorAddress1 = null;
        target.edtAddress2 = null;
        target.edtName = null;
        target.tvErrorName = null;
        target.edtPhoneNumber = null;
        target.tvErrorPhoneNumber = null;
        target.llCountryContainer = null;
        target.edtCountry = null;
        target.tvPhoneCode = null;
        target.llStateContainer = null;
        target.edtState = null;
        target.tvErrorState = null;
        target.llAddress2Container = null;
        target.edtCityInsideVN = null;
        target.tvErrorCityInsideVN = null;
        target.edtCityOutSideVN = null;
        target.tvErrorCityOutsideVN = null;
        target.llZipCodeContainer = null;
        target.tvErrorZipCode = null;
        target.edtZipCode = null;
        // The untyped llWrapPhoneCode is cleared the same way as the typed fields.
        target.llWrapPhoneCode = null;
        target.edtEmail = null;
        target.tvErrorEmail = null;
    }
}
