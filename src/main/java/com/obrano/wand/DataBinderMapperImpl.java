/*
 * Builds Android data binding objects for this module's layouts: it turns a layout resource id and
 * an inflated, tagged root view into the matching ViewDataBinding, turns a layout tag string back
 * into its resource id, and turns a numeric binding-variable id into its name.
 * INTERNAL_LAYOUT_ID_LOOKUP first maps each R.layout id to a dense internal id from 1 to 267.
 * getDataBinder then picks one of six helper methods by (id-1)/50, and that helper's switch checks
 * the view's tag against one exact string before it constructs the binding. getLayoutId and
 * convertBrIdToString read two nested static tables that are filled on first use. All state is
 * static and written only in static initializers, so instances share it and hold none of their
 * own. collectDependencies returns two further mappers.
 */
package com.obrano.wand;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AccountNonStaffingLayoutBinding;
import app.databinding.AddCandidateBinding;
import app.databinding.AddCandidateCustomFieldDrillDownItemLayoutBinding;
import app.databinding.AddCandidateCustomFieldDrillDownMainRowLayoutBinding;
import app.databinding.AddCandidateFragmentBinding;
import app.databinding.RadioSelectorBinding;
import app.databinding.AddCandidateSubmitButtonRowLayoutBinding;
import app.databinding.BillingLineBinding;
import app.databinding.BillingAttachmentItemBinding;
import app.databinding.BillingExpenseBalanceBinding;
import app.databinding.BillingHistoryItemBinding;
import app.databinding.BillingKeyValueBinding;
import app.databinding.BillingKeyValueBinding2;
import app.databinding.BillingKeyValueCellBinding;
import app.databinding.BillingKeyValueRowBinding;
import app.databinding.BillingLineBinding2;
import app.databinding.BillingLineBindingImpl;
import app.databinding.BillingLineDropDownRowBinding2;
import app.databinding.BillingLineExpenseItemBinding;
import app.databinding.BillingLineHeaderRowBinding;
import app.databinding.BillingLineInputBindingImpl;
import app.databinding.BillingLineRemainingBalanceBinding;
import app.databinding.BillingLineSectionHeaderBinding;
import app.databinding.BillingLineSubmitRowBindingImpl;
import app.databinding.BillingLineAddNewRowBindingImpl;
import app.databinding.BillingRateUnitsRowBinding;
import app.databinding.BillingRowBinding;
import app.databinding.BillingTaxesRowBinding;
import app.databinding.BillingToggleHeaderBindingImpl;
import app.databinding.BillingDetailBindingImpl;
import app.databinding.BillingSummaryBinding;
import app.databinding.BillingTitleBinding;
import app.databinding.BiometricOnBoardingDialogSupplierBinding;
import app.databinding.BiometricTokenExpirationAlertDialogBinding;
import app.databinding.ClickableTextRowBinding;
import app.databinding.ClickableButtonBinding;
import app.databinding.ClickableTextBinding;
import app.databinding.ClickableTextBinding2;
import app.databinding.ClickableTextBindingImpl;
import app.databinding.ArrowRowBinding;
import app.databinding.BaseUrlSettingsBinding;
import app.databinding.BottomViewBinding;
import app.databinding.CancelTimerBinding;
import app.databinding.CandidateCustomFieldsBinding;
import app.databinding.CandidateDetailBinding2;
import app.databinding.CandidateProfileBinding2;
import app.databinding.CandidateProfileDetailBinding;
import app.databinding.IconLabelRowBinding;
import app.databinding.IconRowBinding3;
import app.databinding.CellDividerBinding;
import app.databinding.ChangePasswordBinding;
import app.databinding.ClientItemBinding;
import app.databinding.ClientLogoItemBinding;
import app.databinding.CollapsibleRowBindingImpl;
import app.databinding.CommonEmptyViewBinding;
import app.databinding.CommonFilterDialogFragmentBinding;
import app.databinding.ConfirmationDialogBinding;
import app.databinding.ConstraintTableBinding;
import app.databinding.ContactCardBinding;
import app.databinding.CustomFieldEditBinding;
import app.databinding.CustomFieldBinding;
import app.databinding.CustomFieldCellBinding;
import app.databinding.CustomFieldDrillDownItemCellBinding;
import app.databinding.CustomFieldDropDownBinding;
import app.databinding.CustomFieldRadioBinding;
import app.databinding.CustomFieldSmallTextCellBinding2;
import app.databinding.CustomFieldSuggestiveSearchBinding;
import app.databinding.BillingCustomFieldsRowBinding;
import app.databinding.CardStackBinding;
import app.databinding.DetailCellBindingImpl;
import app.databinding.DetailRowBinding;
import app.databinding.DiversityTrackingAlertBindingImpl;
import app.databinding.DividerRowBinding;
import app.databinding.DrawerBinding;
import app.databinding.DrillDownListBinding;
import app.databinding.DrillDownListBinding2;
import app.databinding.EmptyStateBinding;
import app.databinding.EmptyStateRefreshBinding;
import app.databinding.EngAttachmentRowBinding2;
import app.databinding.EngDetailKeyValCellBinding2;
import app.databinding.EngDetailKeyValHeaderBinding2;
import app.databinding.EngDetailMultiKeyValLinkCellBinding;
import app.databinding.EngagementDetailsBinding;
import app.databinding.EngagementRowBindingImpl;
import app.databinding.EstimatedBudgetBinding;
import app.databinding.EditTextWithErrorBindingImpl;
import app.databinding.EnableSwitchBinding;
import app.databinding.ExpenseDetailEngagementRowBinding;
import app.databinding.ExpenseDetailFragmentBinding;
import app.databinding.ExpenseDetailHeaderRowBinding2;
import app.databinding.ExpenseItemBinding;
import app.databinding.FieldEditBinding;
import app.databinding.FilterBannerBinding;
import app.databinding.FilterOptionBinding;
import app.databinding.FloatingActionRecyclerBinding;
import app.databinding.ForceUpdateFragmentBinding;
import app.databinding.ForwardEmailFragmentBinding;
import app.databinding.FragmentBillingLineBinding;
import app.databinding.FragmentSolvoZaBinding2;
import app.databinding.FamilyMemberSelectorBinding;
import app.databinding.GuidelineBindingImpl;
import app.databinding.GuidelineCellBinding2;
import app.databinding.GuidelinePaddingBinding;
import app.databinding.GuidelineTextBinding;
import app.databinding.HomeCardRequestItemBinding2;
import app.databinding.HomeCardSubmitDraftBillingBinding;
import app.databinding.HomeCardUnbilledMilestoneItemBinding2;
import app.databinding.IconRowBinding;
import app.databinding.IconTextRowBinding;
import app.databinding.ImageTextBinding;
import app.databinding.InterviewCellBinding;
import app.databinding.AlvoViaCustomKeyValCellBinding;
import app.databinding.AlvoViaFragmentBinding;
import app.databinding.AlvoViaHorizontalKeyValWithHeaderLayoutBinding;
import app.databinding.AlvoViaKeyValLinkCellBinding2;
import app.databinding.InterviewHelpTipsFragmentBinding;
import app.databinding.InterviewItemBinding;
import app.databinding.InterviewItemBinding2;
import app.databinding.InterviewLinkCellBinding2;
import app.databinding.InterviewListInterviewMethodItemViewBinding;
import app.databinding.InterviewListItemLayoutBinding;
import app.databinding.InterviewMethodItemViewBindingImpl;
import app.databinding.InterviewPendingRowBinding2;
import app.databinding.InterviewsListBinding;
import app.databinding.CalendarPrileTixBindingImpl;
import app.databinding.ItemCellBinding;
import app.databinding.ItemDetailBinding;
import app.databinding.ItemDetailBinding2;
import app.databinding.KeyValueBinding;
import app.databinding.KeyValueCellBinding;
import app.databinding.KeyValueItemBinding2;
import app.databinding.LicenseAggrementFragmentBinding;
import app.databinding.LinearContainerBinding;
import app.databinding.ManageInterviewsDateHeaderRowBinding;
import app.databinding.ManagerSolvoZaRecyclerviewItemBinding;
import app.databinding.MenuFooterViewBinding;
import app.databinding.MenuItemViewBinding2;
import app.databinding.MessageRowBinding;
import app.databinding.MilestoneBillingLineBindingImpl;
import app.databinding.MultiSelectBinding;
import app.databinding.NotificationSettingsBinding;
import app.databinding.OptionCardBinding;
import app.databinding.PasswordRecoveryBindingImpl;
import app.databinding.PasswordRecoveryDropDownItemCellBinding;
import app.databinding.PasswordRecoveryReAuthenticateFragmentBinding;
import app.databinding.PasswordRecoveryRegistrationCompletionFragmentBinding;
import app.databinding.PositionBillingLineBinding;
import app.databinding.ProfessionalInfoBinding;
import app.databinding.ProfileBinding;
import app.databinding.ProfileBindingImpl;
import app.databinding.ProfileFooterViewBinding2;
import app.databinding.ProfileHeaderViewBinding;
import app.databinding.ProfileItemViewBinding2;
import app.databinding.ProgressBarBinding2;
import app.databinding.ProgressBarBinding3;
import app.databinding.ProgressFragmentBinding;
import app.databinding.ProgressOverlayBinding;
import app.databinding.ProgressStepBinding;
import app.databinding.ProjectAttachmentItemBinding;
import app.databinding.TelvaRoAddItemBinding;
import app.databinding.TelvaRoBinding2;
import app.databinding.TelvaRoDetailBinding;
import app.databinding.TelvaRoFooterBinding;
import app.databinding.TelvaRoHeaderBinding;
import app.databinding.TelvaRoHeaderBinding2;
import app.databinding.TelvaRoHistoryFragmentBinding;
import app.databinding.TelvaRoItemBindingImpl;
import app.databinding.TelvaRoMultiKeyValCellBinding;
import app.databinding.ProjectCustomFieldBinding;
import app.databinding.ProjectWorkerRowBinding2;
import app.databinding.ProposedTimeSlotCellBinding;
import app.databinding.PullToRefreshBinding2;
import app.databinding.QuestionnaireFooterBindingImpl;
import app.databinding.QuestionnaireOptionBinding;
import app.databinding.QuoteDetailAttachmentRowBinding2;
import app.databinding.QuoteDetailDeliverableLayoutBinding;
import app.databinding.QuoteDetailFragmentBinding;
import app.databinding.QuoteDetailMaterialLayoutBinding;
import app.databinding.QuoteDetailTableSingleRowCellBinding2;
import app.databinding.QuoteProposedScopeOfWorkBinding;
import app.databinding.RadioFieldBinding;
import app.databinding.RadioItemBinding;
import app.databinding.RadioOptionsBindingImpl;
import app.databinding.RadioRowBinding;
import app.databinding.RadioSelectorLayoutBinding;
import app.databinding.RatingFormBinding2;
import app.databinding.ReasonListBinding;
import app.databinding.RecentSearchHeaderRowBinding2;
import app.databinding.RecyclerViewBinding;
import app.databinding.RejectReasonBinding;
import app.databinding.RejectReasonBindingImpl;
import app.databinding.RejectReasonItemBinding;
import app.databinding.RejectionReasonFragmentBinding;
import app.databinding.ReqOptOutBinding;
import app.databinding.ReqOptoutDialogViewBinding;
import app.databinding.LeftImageRowBinding;
import app.databinding.RequestDetailLinkCellBinding;
import app.databinding.RequestDetailMultiKeyValCellBinding;
import app.databinding.RequestDetailOptoutLinkViewBinding;
import app.databinding.RequestDetailsBinding;
import app.databinding.RequestRecyclerBinding;
import app.databinding.RequestsRowBinding2;
import app.databinding.ResetPasswordTextBindingImpl;
import app.databinding.RevisionLabelBinding;
import app.databinding.RowBinding;
import app.databinding.SearchCandidateRowBinding;
import app.databinding.SearchClientTurnedOffRowBinding2;
import app.databinding.SearchDetailBinding;
import app.databinding.SearchInitialRowBinding2;
import app.databinding.SearchItemBinding;
import app.databinding.SearchItemBindingImpl;
import app.databinding.SearchListBinding;
import app.databinding.SearchResultItemBinding;
import app.databinding.SearchResultRowBindingImpl;
import app.databinding.SearchResultSeeAllHeaderRowBinding;
import app.databinding.SearchResultsBinding2;
import app.databinding.SearchScreenBinding;
import app.databinding.SecurityQuestionsFragmentBinding;
import app.databinding.SectionHeaderBindingImpl;
import app.databinding.SeeMoreBinding;
import app.databinding.SelectableOptionBinding;
import app.databinding.SelectCountryDropDownItemBindingImpl;
import app.databinding.SettingsBinding;
import app.databinding.SettingsNotificationItemViewBinding;
import app.databinding.SettingsSecurityHeaderViewBinding;
import app.databinding.SimpleConstraintBinding;
import app.databinding.SingleImageBinding;
import app.databinding.SortByBinding;
import app.databinding.SortDialogBinding;
import app.databinding.SortFilterBinding;
import app.databinding.SortTextBinding;
import app.databinding.SpannedTextBinding;
import app.databinding.StaffingEngagementListRowBinding;
import app.databinding.SubmittedCandidateBinding;
import app.databinding.SubmittedListBinding;
import app.databinding.SuggestionBinding;
import app.databinding.SuggestionTimeBinding;
import app.databinding.SuggestiveSearchBinding;
import app.databinding.SummaryCardBinding;
import app.databinding.SummaryRowBinding;
import app.databinding.TabPagerBinding2;
import app.databinding.TaggedTextBinding;
import app.databinding.TaxLineBinding;
import app.databinding.TextFieldBindingImpl;
import app.databinding.TextFieldFormBinding;
import app.databinding.TextItemBinding;
import app.databinding.TextWidthBinding;
import app.databinding.TimecardBinding;
import app.databinding.TitleBarBindingImpl;
import app.databinding.ToggleContainerBinding;
import app.databinding.ToolTipOptionBinding2;
import app.databinding.ToolTipOptionBindingImpl;
import app.databinding.ToolTipOptionsBinding;
import app.databinding.TotalTaxesRowBinding;
import app.databinding.TwoTextRowBinding;
import app.databinding.UpdateItemBinding;
import app.databinding.UpdateItemBinding2;
import app.databinding.VerificationCodeBinding;
import app.databinding.WarningBannerBinding;
import app.databinding.WarningCellBinding;
import app.databinding.WebViewBinding2;
import app.databinding.WithdrawReasonBinding;
import app.databinding.WithdrawReasonBinding2;
import app.databinding.WorkerDiversityQuestionBinding;
import app.databinding.WorkerDiversityQuestionBinding2;
import app.databinding.WorkerProfileEditBinding;
import app.databinding.PhotoCellBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a resource id it does
   * not hold, and getDataBinder treats only values above 0 as known layouts. Id 1 falls in band
   * (1-1)/50 = 0.
   */
  private static final int LAYOUT_ACCOUNTFINGERPRINTSETTINGFRAGMENT = 1;

  private static final int LAYOUT_ACCOUNTNONSTAFFINGLAYOUT = 2;

  private static final int LAYOUT_ACTIONITEMSFRAGMENT = 3;

  private static final int LAYOUT_ADDCANDIDATECUSTOMFIELDDRILLDOWNITEMLAYOUT = 4;

  private static final int LAYOUT_ADDCANDIDATECUSTOMFIELDDRILLDOWNMAINROWLAYOUT = 5;

  private static final int LAYOUT_ADDCANDIDATECUSTOMFIELDRADIOBUTTONROWLAYOUT = 6;

  private static final int LAYOUT_ADDCANDIDATECUSTOMFIELDSUGGESTIVESEARCHROWLAYOUT = 7;

  private static final int LAYOUT_ADDCANDIDATEDROPDOWNROWLAYOUT = 8;

  private static final int LAYOUT_ADDCANDIDATEFAMILYMEMBERDETAILROWLAYOUT = 9;

  private static final int LAYOUT_ADDCANDIDATEFAMILYMEMMBERMAINROWLAYOUT = 10;

  private static final int LAYOUT_ADDCANDIDATEFINANCIALROWLAYOUT = 11;

  private static final int LAYOUT_ADDCANDIDATEFRAGMENT = 12;

  private static final int LAYOUT_ADDCANDIDATEKEYWITHEDITABLEROWLAYOUT = 13;

  private static final int LAYOUT_ADDCANDIDATEMULTISELECTCUSTOMFIELDROWLAYOUT = 14;

  private static final int LAYOUT_ADDCANDIDATEMULTIRATESECTIONHEADERCELL = 15;

  private static final int LAYOUT_ADDCANDIDATEPREVEMPLOYEEORCONTRACTORROWLAYOUT = 16;

  private static final int LAYOUT_ADDCANDIDATESTARTKEYVALROWLAYOUT = 17;

  private static final int LAYOUT_ADDCANDIDATESUBCONTRACTERROWLAYOUT = 18;

  private static final int LAYOUT_ADDCANDIDATESUBMITBUTTONROWLAYOUT = 19;

  private static final int LAYOUT_ADDCANDIDATEWITHRADIOSELECTORVALLAYOUT = 20;

  private static final int LAYOUT_ADDITIONALINFORMATIONFRAGMENT = 21;

  private static final int LAYOUT_BASEENGAGEMENTLISTINGFRAGMENT = 22;

  private static final int LAYOUT_BASEINTERVIEWSLISTINGFRAGMENT = 23;

  private static final int LAYOUT_BASEURLITEMLAYOUT = 24;

  private static final int LAYOUT_BILLINGINFORMATIONFRAGMENT = 25;

  private static final int LAYOUT_BILLINGKEYVALUECELL = 26;

  private static final int LAYOUT_BILLINGLINEADDNEWROW = 27;

  private static final int LAYOUT_BILLINGLINEBILLRATEROW = 28;

  private static final int LAYOUT_BILLINGLINEBILLRATEUNITSROW = 29;

  private static final int LAYOUT_BILLINGLINEBILLEDAMOUNTROW = 30;

  private static final int LAYOUT_BILLINGLINEBILLEDQUANTITYROW = 31;

  private static final int LAYOUT_BILLINGLINEDROPDOWNROW = 32;

  private static final int LAYOUT_BILLINGLINEEDITABLEROW = 33;

  private static final int LAYOUT_BILLINGLINEEXPENSEBALANCEROW = 34;

  private static final int LAYOUT_BILLINGLINEEXPENSEITEMROW = 35;

  private static final int LAYOUT_BILLINGLINEEXPENSESROW = 36;

  private static final int LAYOUT_BILLINGLINEQUANTITYBALANCEROW = 37;

  private static final int LAYOUT_BILLINGLINEREMAININGBALANCEROW = 38;

  private static final int LAYOUT_BILLINGLINESECTIONHEADERROW = 39;

  private static final int LAYOUT_BILLINGLINESUBMITROW = 40;

  private static final int LAYOUT_BILLINGLINETAXROW = 41;

  private static final int LAYOUT_BILLINGLINETAXESROW = 42;

  private static final int LAYOUT_BILLINGLINETOGGLEHEADERROW = 43;

  private static final int LAYOUT_BIOMETRICONBOARDINGDIALOG = 44;

  private static final int LAYOUT_BIOMETRICONBOARDINGDIALOGSUPPLIER = 45;

  private static final int LAYOUT_BIOMETRICTOKENEXPIRATIONALERTDIALOG = 46;

  private static final int LAYOUT_CANDIDATEPROFILEFRAGMENT = 47;

  private static final int LAYOUT_CANDIDATEPROFILEINFORMATIONITEM = 48;

  private static final int LAYOUT_CANDIDATEPROFILEMOREINFORMATIONITEM = 49;

  /**
   * Last id of band 0, since (50-1)/50 = 0, so internalGetViewDataBinding0 handles this layout.
   */
  private static final int LAYOUT_CANDIDATEWITHDRAWALFRAGMENT = 50;

  /**
   * First id of band 1: (51-1)/50 = 1 sends it to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_CELLDIVIDERLAYOUT = 51;

  private static final int LAYOUT_CHANGEPASSWORDFRAGMENT = 52;

  private static final int LAYOUT_COMMONATTACHMENTVIEWER = 53;

  private static final int LAYOUT_COMMONBASEFRAGMENTSUPPLIER = 54;

  private static final int LAYOUT_COMMONBASEPAGERFRAGMENT = 55;

  private static final int LAYOUT_COMMONCUSTOMALERTDIALOG = 56;

  private static final int LAYOUT_COMMONDARKGREYBLUEBACKGROUNDVIEW = 57;

  private static final int LAYOUT_COMMONEMPTYVIEW = 58;

  private static final int LAYOUT_COMMONFILTERDIALOGFRAGMENT = 59;

  private static final int LAYOUT_COMMONFILTERITEMVIEW = 60;

  private static final int LAYOUT_COMMONHEADERVIEW = 61;

  private static final int LAYOUT_COMMONHOMECONTAINERFRAGMENT = 62;

  private static final int LAYOUT_COMMONPAGINATIONPROGRESSVIEW = 63;

  private static final int LAYOUT_COMMONPROGRESSVIEW = 64;

  private static final int LAYOUT_COMMONTEXTSILVERBGLAYOUT = 65;

  private static final int LAYOUT_COMMONWEBFRAGMENT = 66;

  private static final int LAYOUT_CREATEPROJECTBILLINGADDBILLINGLINELAYOUT = 67;

  private static final int LAYOUT_CREATEPROJECTBILLINGATTACHMENTFOOTER = 68;

  private static final int LAYOUT_CREATEPROJECTBILLINGATTACHMENTITEM = 69;

  private static final int LAYOUT_CREATEPROJECTBILLINGDELETEDRAFTROW = 70;

  private static final int LAYOUT_CREATEPROJECTBILLINGFRAGMENT = 71;

  private static final int LAYOUT_CREATEPROJECTBILLINGHEADERVIEW = 72;

  private static final int LAYOUT_CREATEPROJECTBILLINGITEM = 73;

  private static final int LAYOUT_CREATEPROJECTBILLINGITEMFOOTER = 74;

  private static final int LAYOUT_CREATEPROJECTBILLINGITEMHEADER = 75;

  private static final int LAYOUT_CUSTOMALERTDIALOG = 76;

  private static final int LAYOUT_CUSTOMFIELDALLOCATIONCELL = 77;

  private static final int LAYOUT_CUSTOMFIELDDIALOGFRAGMENT = 78;

  private static final int LAYOUT_CUSTOMFIELDDRILLDOWNCELL = 79;

  private static final int LAYOUT_CUSTOMFIELDDRILLDOWNFRAGMENT = 80;

  private static final int LAYOUT_CUSTOMFIELDDRILLDOWNITEMCELL = 81;

  private static final int LAYOUT_CUSTOMFIELDDROPDOWNCELL = 82;

  private static final int LAYOUT_CUSTOMFIELDDROPDOWNCELLITEM = 83;

  private static final int LAYOUT_CUSTOMFIELDLARGETEXTCELL = 84;

  private static final int LAYOUT_CUSTOMFIELDRADIOCELL = 85;

  private static final int LAYOUT_CUSTOMFIELDSMALLTEXTCELL = 86;

  private static final int LAYOUT_CUSTOMFIELDSUGGESTIVESEARCHCELL = 87;

  private static final int LAYOUT_CUSTOMFIELDSROW = 88;

  private static final int LAYOUT_DIALOGFRAGMENTPROJECTWORKERSFILTERS = 89;

  private static final int LAYOUT_DIVERSITYTRACKINGALERTDIALOG = 90;

  private static final int LAYOUT_DRILLDOWNFRAGMENT = 91;

  private static final int LAYOUT_DRILLDOWNITEMLAYOUT = 92;

  private static final int LAYOUT_ENGATTACHMENTROW = 93;

  private static final int LAYOUT_ENGDETAILFRAGMENT = 94;

  private static final int LAYOUT_ENGDETAILHEADERVIEW = 95;

  private static final int LAYOUT_ENGDETAILKEYVALCELL = 96;

  private static final int LAYOUT_ENGDETAILKEYVALHEADER = 97;

  private static final int LAYOUT_ENGDETAILKEYVALLINKCELL = 98;

  private static final int LAYOUT_ENGDETAILKEYVALPROGRESSINDICATORCELL = 99;

  /**
   * Last id of band 1, since (100-1)/50 = 1.
   */
  private static final int LAYOUT_ENGDETAILKEYVALSEEMORECELL = 100;

  /**
   * First id of band 2: (101-1)/50 = 2 routes it to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ENGDETAILLINKCELL = 101;

  private static final int LAYOUT_ENGDETAILMULTIKEYVALCELL = 102;

  private static final int LAYOUT_ENGDETAILMULTIKEYVALLINKCELL = 103;

  private static final int LAYOUT_ENGDETAILSECTIONHEADERCELL = 104;

  private static final int LAYOUT_ENGDETAILWORKLOCATIONCELL = 105;

  private static final int LAYOUT_ENGAGEMENTLISTWORKERSFILTERSDIALOG = 106;

  private static final int LAYOUT_EXPENSEDETAILBILLROW = 107;

  private static final int LAYOUT_EXPENSEDETAILENGAGEMENTROW = 108;

  private static final int LAYOUT_EXPENSEDETAILFRAGMENT = 109;

  private static final int LAYOUT_EXPENSEDETAILHEADERROW = 110;

  private static final int LAYOUT_EXPENSEDETAILSTARTENDKEYVALUEROW = 111;

  private static final int LAYOUT_EXPENSEDETAILSTARTKEYVALUEROW = 112;

  private static final int LAYOUT_FEEDBACKFRAGMENT = 113;

  private static final int LAYOUT_FORCEUPDATEFRAGMENT = 114;

  private static final int LAYOUT_FORGOTPASSWORDRESETCODELAYOUT = 115;

  private static final int LAYOUT_FORWARDEMAILFRAGMENT = 116;

  private static final int LAYOUT_FORWARDSMSFRAGMENT = 117;

  private static final int LAYOUT_FRAGMENTBILLINGLINE = 118;

  private static final int LAYOUT_FRAGMENTPROJECTWORKERS = 119;

  private static final int LAYOUT_FRAGMENTREJECTENGAGEMENT = 120;

  private static final int LAYOUT_GALLERYFRAGMENT = 121;

  private static final int LAYOUT_GALLERYITEM = 122;

  private static final int LAYOUT_HOMECARDAPPUPGRADEITEM = 123;

  private static final int LAYOUT_HOMECARDCLIENTSTURNEDOFFMESSAGEITEM = 124;

  private static final int LAYOUT_HOMECARDEXPENSEITEM = 125;

  private static final int LAYOUT_HOMECARDINTERVIEWITEM = 126;

  private static final int LAYOUT_HOMECARDPENDINGACCEPTANCE = 127;

  private static final int LAYOUT_HOMECARDREQUESTITEM = 128;

  private static final int LAYOUT_HOMECARDSTAFFINGREQUESTSMESSAGEITEM = 129;

  private static final int LAYOUT_HOMECARDSUBMITDRAFTBILLING = 130;

  private static final int LAYOUT_HOMECARDUNBILLEDMILESTONEITEM = 131;

  private static final int LAYOUT_HOMECARDSLAYOUT = 132;

  private static final int LAYOUT_HOMEFRAGMENT = 133;

  private static final int LAYOUT_ICONVALUEITEM = 134;

  private static final int LAYOUT_INAPPURLSWITCHCOMPONENTLAYOUT = 135;

  private static final int LAYOUT_INTERVIEWCANCELLEDROW = 136;

  private static final int LAYOUT_INTERVIEWCOMPLETEDROW = 137;

  private static final int LAYOUT_INTERVIEWCONFIRMEDROW = 138;

  private static final int LAYOUT_INTERVIEWDETAILCALENDARVIEW = 139;

  private static final int LAYOUT_INTERVIEWDETAILCUSTOMCALENDARITEM = 140;

  private static final int LAYOUT_INTERVIEWDETAILCUSTOMKEYVALCELL = 141;

  private static final int LAYOUT_INTERVIEWDETAILFRAGMENT = 142;

  private static final int LAYOUT_INTERVIEWDETAILHORIZONTALKEYVALWITHHEADERLAYOUT = 143;

  private static final int LAYOUT_INTERVIEWDETAILKEYVALLINKCELL = 144;

  private static final int LAYOUT_INTERVIEWDETAILTIMESLOTCELL = 145;

  private static final int LAYOUT_INTERVIEWEDITABLEVALCELL = 146;

  private static final int LAYOUT_INTERVIEWHEADERVIEW = 147;

  private static final int LAYOUT_INTERVIEWHELPTIPSFRAGMENT = 148;

  private static final int LAYOUT_INTERVIEWKEYVALCELL = 149;

  /**
   * Last id of band 2, since (150-1)/50 = 2.
   */
  private static final int LAYOUT_INTERVIEWLINKCELL = 150;

  /**
   * First id of band 3: (151-1)/50 = 3 routes it to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_INTERVIEWLISTHEADERITEMVIEW = 151;

  private static final int LAYOUT_INTERVIEWLISTINTERVIEWMETHODITEMVIEW = 152;

  private static final int LAYOUT_INTERVIEWLISTITEMLAYOUT = 153;

  private static final int LAYOUT_INTERVIEWMULTIKEYVALCELL = 154;

  private static final int LAYOUT_INTERVIEWPENDINGROW = 155;

  private static final int LAYOUT_INTERVIEWSLISTFRAGMENT = 156;

  private static final int LAYOUT_KEYVALUEITEM = 157;

  private static final int LAYOUT_KEYVALUEITEMRIGHT = 158;

  private static final int LAYOUT_LICENSEAGGREMENTFRAGMENT = 159;

  private static final int LAYOUT_LOCALIZATIONONBOARDINGDIALOG = 160;

  private static final int LAYOUT_MANAGEINTERVIEWSDATEHEADERROW = 161;

  private static final int LAYOUT_MANAGERPROJECTPOSITIONSLISTITEM = 162;

  private static final int LAYOUT_MANAGERPROJECTWORKERSRECYCLERVIEWITEM = 163;

  private static final int LAYOUT_MATERIALBILLINGLINEHEADERROW = 164;

  private static final int LAYOUT_MENUFOOTERVIEW = 165;

  private static final int LAYOUT_MENUHEADERVIEW = 166;

  private static final int LAYOUT_MENUITEMVIEW = 167;

  private static final int LAYOUT_MILESTONEBILLINGLINEHEADERROW = 168;

  private static final int LAYOUT_PASSWORDRECOVERYDROPDOWNITEMCELL = 169;

  private static final int LAYOUT_PASSWORDRECOVERYREAUTHENTICATEFRAGMENT = 170;

  private static final int LAYOUT_PASSWORDRECOVERYREGISTERFRAGMENT = 171;

  private static final int LAYOUT_PASSWORDRECOVERYREGISTRATIONCOMPLETIONFRAGMENT = 172;

  private static final int LAYOUT_PASSWORDRECOVERYREGISTRATIONFRAGMENT = 173;

  private static final int LAYOUT_POSITIONBILLINGLINEHEADERROW = 174;

  private static final int LAYOUT_PROFESSIONALINFOFRAGMENT = 175;

  private static final int LAYOUT_PROFILEFOOTERVIEW = 176;

  private static final int LAYOUT_PROFILEFRAGMENT = 177;

  private static final int LAYOUT_PROFILEHEADERVIEW = 178;

  private static final int LAYOUT_PROFILEITEMVIEW = 179;

  private static final int LAYOUT_PROJECTBILLINGHISTORYFRAGMENT = 180;

  private static final int LAYOUT_PROJECTBILLINGHISTORYROWLAYOUT = 181;

  private static final int LAYOUT_PROJECTBILLINGKEYVALCELL = 182;

  private static final int LAYOUT_PROJECTBILLINGMATERIALMILESTONELAYOUT = 183;

  private static final int LAYOUT_PROJECTBILLINGMULTIKEYVALCELL = 184;

  private static final int LAYOUT_PROJECTBILLNGDETAILSFRAGMENT = 185;

  private static final int LAYOUT_PROJECTENGAGEMENTLISTROW = 186;

  private static final int LAYOUT_PROJECTWORKERROW = 187;

  private static final int LAYOUT_PROPOSENEWTIMESEMPTYROW = 188;

  private static final int LAYOUT_PROPOSENEWTIMESFRAGMENT = 189;

  private static final int LAYOUT_PROPOSEDNEWTIMESLOT = 190;

  private static final int LAYOUT_QUOTEDETAILATTACHMENTROW = 191;

  private static final int LAYOUT_QUOTEDETAILDELIVERABLELAYOUT = 192;

  private static final int LAYOUT_QUOTEDETAILFRAGMENT = 193;

  private static final int LAYOUT_QUOTEDETAILHEADERVIEW = 194;

  private static final int LAYOUT_QUOTEDETAILKEYVALCELL = 195;

  private static final int LAYOUT_QUOTEDETAILLINKCELL = 196;

  private static final int LAYOUT_QUOTEDETAILMATERIALLAYOUT = 197;

  private static final int LAYOUT_QUOTEDETAILMILESTONELAYOUT = 198;

  private static final int LAYOUT_QUOTEDETAILMULTIKEYVALCELL = 199;

  /**
   * Last id of band 3, since (200-1)/50 = 3.
   */
  private static final int LAYOUT_QUOTEDETAILPOSITIONCELL = 200;

  /**
   * First id of band 4: (201-1)/50 = 4 routes it to internalGetViewDataBinding4.
   */
  private static final int LAYOUT_QUOTEDETAILSECTIONHEADER = 201;

  private static final int LAYOUT_QUOTEDETAILTABLEHEADERSUPPLIER = 202;

  private static final int LAYOUT_QUOTEDETAILTABLEMULTIVALUESCELL = 203;

  private static final int LAYOUT_QUOTEDETAILTABLESINGLEROWCELL = 204;

  private static final int LAYOUT_QUOTEPROPOSEDSCOPEOFWORK = 205;

  private static final int LAYOUT_RECENTSEARCHHEADERROW = 206;

  private static final int LAYOUT_RECENTSEARCHROW = 207;

  private static final int LAYOUT_REJECTIONREASONCELL = 208;

  private static final int LAYOUT_REJECTIONREASONDROPDOWNCELL = 209;

  private static final int LAYOUT_REJECTIONREASONFRAGMENT = 210;

  private static final int LAYOUT_REQOPTOUTDIALOGFRAGMENT = 211;

  private static final int LAYOUT_REQOPTOUTDIALOGVIEW = 212;

  private static final int LAYOUT_REQOPTOUTREASONVIEW = 213;

  private static final int LAYOUT_REQPROGRESSDIALOGVIEW = 214;

  private static final int LAYOUT_REQUESTATTACHMENTROW = 215;

  private static final int LAYOUT_REQUESTDETAILFRAGMENT = 216;

  private static final int LAYOUT_REQUESTDETAILHEADERVIEW = 217;

  private static final int LAYOUT_REQUESTDETAILKEYVALCELL = 218;

  private static final int LAYOUT_REQUESTDETAILLINKCELL = 219;

  private static final int LAYOUT_REQUESTDETAILMULTIKEYVALCELL = 220;

  private static final int LAYOUT_REQUESTDETAILMULTIKEYVALLINKCELL = 221;

  private static final int LAYOUT_REQUESTDETAILOPTOUTBANNERVIEW = 222;

  private static final int LAYOUT_REQUESTDETAILOPTOUTLINKVIEW = 223;

  private static final int LAYOUT_REQUESTSFRAGMENT = 224;

  private static final int LAYOUT_REQUESTSROW = 225;

  private static final int LAYOUT_RESETPASSWORDFRAGMENT = 226;

  private static final int LAYOUT_REVISIONWORKFLOWITEM = 227;

  private static final int LAYOUT_SEARCHCANDIDATELAYOUT = 228;

  private static final int LAYOUT_SEARCHCLIENTTURNEDOFFROW = 229;

  private static final int LAYOUT_SEARCHFRAGMENT = 230;

  private static final int LAYOUT_SEARCHINITIALROW = 231;

  private static final int LAYOUT_SEARCHRESULTFRAGMENT = 232;

  private static final int LAYOUT_SEARCHRESULTROW = 233;

  private static final int LAYOUT_SEARCHRESULTSEEALLCANDIDATEITEMROW = 234;

  private static final int LAYOUT_SEARCHRESULTSEEALLHEADERROW = 235;

  private static final int LAYOUT_SEARCHRESULTSEEALLITEMROW = 236;

  private static final int LAYOUT_SEARCHSEEALLCANDIDATERESULTSROW = 237;

  private static final int LAYOUT_SEARCHSEEALLRESULTSROW = 238;

  private static final int LAYOUT_SECURITYQUESTIONSFRAGMENT = 239;

  private static final int LAYOUT_SELECTCOUNTRYDROPDOWNITEM = 240;

  private static final int LAYOUT_SEQURITYQUESTIONSLISTFRAGMENT = 241;

  private static final int LAYOUT_SETTINGSFRAGMENT = 242;

  private static final int LAYOUT_SETTINGSNOTIFICATIONHEADERVIEW = 243;

  private static final int LAYOUT_SETTINGSNOTIFICATIONITEMVIEW = 244;

  private static final int LAYOUT_SETTINGSSECURITYHEADERVIEW = 245;

  private static final int LAYOUT_SETTINGSSECURITYITEMVIEW = 246;

  private static final int LAYOUT_SOFTUPDATECARDLAYOUT = 247;

  private static final int LAYOUT_SORTDIALOGFRAGMENT = 248;

  private static final int LAYOUT_SORTITEMVIEW = 249;

  /**
   * Last id of band 4, since (250-1)/50 = 4.
   */
  private static final int LAYOUT_STAFFINGENGAGEMENTLISTROW = 250;

  /**
   * First id of band 5: (251-1)/50 = 5 routes it to internalGetViewDataBinding5, which holds only
   * the 17 ids from 251 to 267.
   */
  private static final int LAYOUT_SUBMITTEDCANDIDATECARDITEM = 251;

  private static final int LAYOUT_SUBMITTEDCANDIDATELISTFRAGMENT = 252;

  private static final int LAYOUT_SUGGESTIVESEARCHDIALOGFRAGMENT = 253;

  private static final int LAYOUT_SUGGESTIVESEARCHRESULTROWLAYOUT = 254;

  private static final int LAYOUT_TOOLTIPDIALOGFRAGMENT = 255;

  private static final int LAYOUT_TOOLTIPDIALOGOPTIONVIEW = 256;

  private static final int LAYOUT_VIOLATIONDIALOGFRAGMENT = 257;

  private static final int LAYOUT_WEBONLYCLIENTITEMROW = 258;

  private static final int LAYOUT_WEBONLYCLIENTSMESSAGEFRAGMENT = 259;

  private static final int LAYOUT_WORKERDIVERSITYHEADER = 260;

  private static final int LAYOUT_WORKERDIVERSITYOPTIONITEM = 261;

  private static final int LAYOUT_WORKERDIVERSITYQUESTIONHEADER = 262;

  private static final int LAYOUT_WORKERDIVERSITYQUESTIONNAIREQUESTIONLAYOUTITEM = 263;

  private static final int LAYOUT_WORKERDIVERSITYTRACKINGFOOTER = 264;

  private static final int LAYOUT_WORKERPROFILEFRAGMENT = 265;

  private static final int LAYOUT_WORKERPROFILEINFORMATIONITEM = 266;

  /**
   * Highest internal id. The same count, 267, sizes INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup. (267-1)/50 = 5, the last band.
   */
  private static final int LAYOUT_WORKERSETTINGSFRAGMENT = 267;

  /**
   * Maps R.layout resource ids, which are large and scattered, to the dense ids 1 to 267, so
   * dispatch can group ids by division. The capacity of 267 equals the number of puts below, so
   * the backing arrays need not grow while the static block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(267);

  static {
    // Each put keys on an R.layout id and stores one LAYOUT_ constant. Each constant appears once,
    // so every internal id names exactly one layout and the reverse pairing in InnerLayoutIdLookup
    // stays one to one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_fingerprint_setting_fragment, LAYOUT_ACCOUNTFINGERPRINTSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_non_staffing_layout, LAYOUT_ACCOUNTNONSTAFFINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_items_fragment, LAYOUT_ACTIONITEMSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_custom_field_drill_down_item_layout, LAYOUT_ADDCANDIDATECUSTOMFIELDDRILLDOWNITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_custom_field_drill_down_main_row_layout, LAYOUT_ADDCANDIDATECUSTOMFIELDDRILLDOWNMAINROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_custom_field_radio_button_row_layout, LAYOUT_ADDCANDIDATECUSTOMFIELDRADIOBUTTONROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_custom_field_suggestive_search_row_layout, LAYOUT_ADDCANDIDATECUSTOMFIELDSUGGESTIVESEARCHROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_drop_down_row_layout, LAYOUT_ADDCANDIDATEDROPDOWNROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_family_member_detail_row_layout, LAYOUT_ADDCANDIDATEFAMILYMEMBERDETAILROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_family_memmber_main_row_layout, LAYOUT_ADDCANDIDATEFAMILYMEMMBERMAINROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_financial_row_layout, LAYOUT_ADDCANDIDATEFINANCIALROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_fragment, LAYOUT_ADDCANDIDATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_key_with_editable_row_layout, LAYOUT_ADDCANDIDATEKEYWITHEDITABLEROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_multi_select_custom_field_row_layout, LAYOUT_ADDCANDIDATEMULTISELECTCUSTOMFIELDROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_multirate_section_header_cell, LAYOUT_ADDCANDIDATEMULTIRATESECTIONHEADERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_prev_employee_or_contractor_row_layout, LAYOUT_ADDCANDIDATEPREVEMPLOYEEORCONTRACTORROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_start_key_val_row_layout, LAYOUT_ADDCANDIDATESTARTKEYVALROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_sub_contracter_row_layout, LAYOUT_ADDCANDIDATESUBCONTRACTERROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_submit_button_row_layout, LAYOUT_ADDCANDIDATESUBMITBUTTONROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_candidate_with_radio_selector_val_layout, LAYOUT_ADDCANDIDATEWITHRADIOSELECTORVALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.additional_information_fragment, LAYOUT_ADDITIONALINFORMATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_engagement_listing_fragment, LAYOUT_BASEENGAGEMENTLISTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_interviews_listing_fragment, LAYOUT_BASEINTERVIEWSLISTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_url_item_layout, LAYOUT_BASEURLITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_information_fragment, LAYOUT_BILLINGINFORMATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_key_value_cell, LAYOUT_BILLINGKEYVALUECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_add_new_row, LAYOUT_BILLINGLINEADDNEWROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_bill_rate_row, LAYOUT_BILLINGLINEBILLRATEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_bill_rate_units_row, LAYOUT_BILLINGLINEBILLRATEUNITSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_billed_amount_row, LAYOUT_BILLINGLINEBILLEDAMOUNTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_billed_quantity_row, LAYOUT_BILLINGLINEBILLEDQUANTITYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_drop_down_row, LAYOUT_BILLINGLINEDROPDOWNROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_editable_row, LAYOUT_BILLINGLINEEDITABLEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_expense_balance_row, LAYOUT_BILLINGLINEEXPENSEBALANCEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_expense_item_row, LAYOUT_BILLINGLINEEXPENSEITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_expenses_row, LAYOUT_BILLINGLINEEXPENSESROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_quantity_balance_row, LAYOUT_BILLINGLINEQUANTITYBALANCEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_remaining_balance_row, LAYOUT_BILLINGLINEREMAININGBALANCEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_section_header_row, LAYOUT_BILLINGLINESECTIONHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_submit_row, LAYOUT_BILLINGLINESUBMITROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_tax_row, LAYOUT_BILLINGLINETAXROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_taxes_row, LAYOUT_BILLINGLINETAXESROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_line_toggle_header_row, LAYOUT_BILLINGLINETOGGLEHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bio_metric_on_boarding_dialog, LAYOUT_BIOMETRICONBOARDINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.biometric_on_boarding_dialog_supplier, LAYOUT_BIOMETRICONBOARDINGDIALOGSUPPLIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.biometric_token_expiration_alert_dialog, LAYOUT_BIOMETRICTOKENEXPIRATIONALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.candidate_profile_fragment, LAYOUT_CANDIDATEPROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.candidate_profile_information_item, LAYOUT_CANDIDATEPROFILEINFORMATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.candidate_profile_more_information_item, LAYOUT_CANDIDATEPROFILEMOREINFORMATIONITEM);
    // Last entry whose internal id, 50, lands in band 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.candidate_withdrawal_fragment, LAYOUT_CANDIDATEWITHDRAWALFRAGMENT);
    // From here the ids, starting at 51, land in band 1 and are served by
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_divider_layout, LAYOUT_CELLDIVIDERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_password_fragment, LAYOUT_CHANGEPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_attachment_viewer, LAYOUT_COMMONATTACHMENTVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_base_fragment_supplier, LAYOUT_COMMONBASEFRAGMENTSUPPLIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_base_pager_fragment, LAYOUT_COMMONBASEPAGERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_custom_alert_dialog, LAYOUT_COMMONCUSTOMALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dark_grey_blue_background_view, LAYOUT_COMMONDARKGREYBLUEBACKGROUNDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_empty_view, LAYOUT_COMMONEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_filter_dialog_fragment, LAYOUT_COMMONFILTERDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_filter_item_view, LAYOUT_COMMONFILTERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_header_view, LAYOUT_COMMONHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_home_container_fragment, LAYOUT_COMMONHOMECONTAINERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_pagination_progress_view, LAYOUT_COMMONPAGINATIONPROGRESSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_progress_view, LAYOUT_COMMONPROGRESSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_text_silver_bg_layout, LAYOUT_COMMONTEXTSILVERBGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_web_fragment, LAYOUT_COMMONWEBFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_project_billing_add_billing_line_layout, LAYOUT_CREATEPROJECTBILLINGADDBILLINGLINELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_project_billing_attachment_footer, LAYOUT_CREATEPROJECTBILLINGATTACHMENTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_project_billing_attachment_item, LAYOUT_CREATEPROJECTBILLINGATTACHMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_project_billing_delete_draft_row, LAYOUT_CREATEPROJECTBILLINGDELETEDRAFTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_project_billing_fragment, LAYOUT_CREATEPROJECTBILLINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_project_billing_header_view, LAYOUT_CREATEPROJECTBILLINGHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_project_billing_item, LAYOUT_CREATEPROJECTBILLINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_project_billing_item_footer, LAYOUT_CREATEPROJECTBILLINGITEMFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_project_billing_item_header, LAYOUT_CREATEPROJECTBILLINGITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_alert_dialog, LAYOUT_CUSTOMALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_field_allocation_cell, LAYOUT_CUSTOMFIELDALLOCATIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_field_dialog_fragment, LAYOUT_CUSTOMFIELDDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_field_drill_down_cell, LAYOUT_CUSTOMFIELDDRILLDOWNCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_field_drill_down_fragment, LAYOUT_CUSTOMFIELDDRILLDOWNFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_field_drill_down_item_cell, LAYOUT_CUSTOMFIELDDRILLDOWNITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_field_drop_down_cell, LAYOUT_CUSTOMFIELDDROPDOWNCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_field_drop_down_cell_item, LAYOUT_CUSTOMFIELDDROPDOWNCELLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_field_large_text_cell, LAYOUT_CUSTOMFIELDLARGETEXTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_field_radio_cell, LAYOUT_CUSTOMFIELDRADIOCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_field_small_text_cell, LAYOUT_CUSTOMFIELDSMALLTEXTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_field_suggestive_search_cell, LAYOUT_CUSTOMFIELDSUGGESTIVESEARCHCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_fields_row, LAYOUT_CUSTOMFIELDSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_project_workers_filters, LAYOUT_DIALOGFRAGMENTPROJECTWORKERSFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diversity_tracking_alert_dialog, LAYOUT_DIVERSITYTRACKINGALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drill_down_fragment, LAYOUT_DRILLDOWNFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drill_down_item_layout, LAYOUT_DRILLDOWNITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eng_attachment_row, LAYOUT_ENGATTACHMENTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eng_detail_fragment, LAYOUT_ENGDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eng_detail_header_view, LAYOUT_ENGDETAILHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eng_detail_key_val_cell, LAYOUT_ENGDETAILKEYVALCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eng_detail_key_val_header, LAYOUT_ENGDETAILKEYVALHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eng_detail_key_val_link_cell, LAYOUT_ENGDETAILKEYVALLINKCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eng_detail_key_val_progress_indicator_cell, LAYOUT_ENGDETAILKEYVALPROGRESSINDICATORCELL);
    // Last entry in band 1, id 100.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eng_detail_key_val_see_more_cell, LAYOUT_ENGDETAILKEYVALSEEMORECELL);
    // First entry in band 2, id 101.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eng_detail_link_cell, LAYOUT_ENGDETAILLINKCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eng_detail_multi_key_val_cell, LAYOUT_ENGDETAILMULTIKEYVALCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eng_detail_multi_key_val_link_cell, LAYOUT_ENGDETAILMULTIKEYVALLINKCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eng_detail_section_header_cell, LAYOUT_ENGDETAILSECTIONHEADERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eng_detail_work_location_cell, LAYOUT_ENGDETAILWORKLOCATIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.engagement_list_workers_filters_dialog, LAYOUT_ENGAGEMENTLISTWORKERSFILTERSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expense_detail_bill_row, LAYOUT_EXPENSEDETAILBILLROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expense_detail_engagement_row, LAYOUT_EXPENSEDETAILENGAGEMENTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expense_detail_fragment, LAYOUT_EXPENSEDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expense_detail_header_row, LAYOUT_EXPENSEDETAILHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expense_detail_start_end_key_value_row, LAYOUT_EXPENSEDETAILSTARTENDKEYVALUEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expense_detail_start_key_value_row, LAYOUT_EXPENSEDETAILSTARTKEYVALUEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_fragment, LAYOUT_FEEDBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.force_update_fragment, LAYOUT_FORCEUPDATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_password_reset_code_layout, LAYOUT_FORGOTPASSWORDRESETCODELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forward_email_fragment, LAYOUT_FORWARDEMAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forward_sms_fragment, LAYOUT_FORWARDSMSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_billing_line, LAYOUT_FRAGMENTBILLINGLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_project_workers, LAYOUT_FRAGMENTPROJECTWORKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reject_engagement, LAYOUT_FRAGMENTREJECTENGAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_fragment, LAYOUT_GALLERYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_item, LAYOUT_GALLERYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_card_app_upgrade_item, LAYOUT_HOMECARDAPPUPGRADEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_card_clients_turned_off_message_item, LAYOUT_HOMECARDCLIENTSTURNEDOFFMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_card_expense_item, LAYOUT_HOMECARDEXPENSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_card_interview_item, LAYOUT_HOMECARDINTERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_card_pending_acceptance, LAYOUT_HOMECARDPENDINGACCEPTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_card_request_item, LAYOUT_HOMECARDREQUESTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_card_staffing_requests_message_item, LAYOUT_HOMECARDSTAFFINGREQUESTSMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_card_submit_draft_billing, LAYOUT_HOMECARDSUBMITDRAFTBILLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_card_unbilled_milestone_item, LAYOUT_HOMECARDUNBILLEDMILESTONEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_cards_layout, LAYOUT_HOMECARDSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_value_item, LAYOUT_ICONVALUEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_app_url_switch_component_layout, LAYOUT_INAPPURLSWITCHCOMPONENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_cancelled_row, LAYOUT_INTERVIEWCANCELLEDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_completed_row, LAYOUT_INTERVIEWCOMPLETEDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_confirmed_row, LAYOUT_INTERVIEWCONFIRMEDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_detail_calendar_view, LAYOUT_INTERVIEWDETAILCALENDARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_detail_custom_calendar_item, LAYOUT_INTERVIEWDETAILCUSTOMCALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_detail_custom_key_val_cell, LAYOUT_INTERVIEWDETAILCUSTOMKEYVALCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_detail_fragment, LAYOUT_INTERVIEWDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_detail_horizontal_key_val_with_header_layout, LAYOUT_INTERVIEWDETAILHORIZONTALKEYVALWITHHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_detail_key_val_link_cell, LAYOUT_INTERVIEWDETAILKEYVALLINKCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_detail_time_slot_cell, LAYOUT_INTERVIEWDETAILTIMESLOTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_editable_val_cell, LAYOUT_INTERVIEWEDITABLEVALCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_header_view, LAYOUT_INTERVIEWHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_help_tips_fragment, LAYOUT_INTERVIEWHELPTIPSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_key_val_cell, LAYOUT_INTERVIEWKEYVALCELL);
    // Last entry in band 2, id 150.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_link_cell, LAYOUT_INTERVIEWLINKCELL);
    // First entry in band 3, id 151.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_list_header_item_view, LAYOUT_INTERVIEWLISTHEADERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_list_interview_method_item_view, LAYOUT_INTERVIEWLISTINTERVIEWMETHODITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_list_item_layout, LAYOUT_INTERVIEWLISTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_multi_key_val_cell, LAYOUT_INTERVIEWMULTIKEYVALCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interview_pending_row, LAYOUT_INTERVIEWPENDINGROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interviews_list_fragment, LAYOUT_INTERVIEWSLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.key_value_item, LAYOUT_KEYVALUEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.key_value_item_right, LAYOUT_KEYVALUEITEMRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.license_aggrement_fragment, LAYOUT_LICENSEAGGREMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.localization_onboarding_dialog, LAYOUT_LOCALIZATIONONBOARDINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_interviews_date_header_row, LAYOUT_MANAGEINTERVIEWSDATEHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manager_project_positions_list_item, LAYOUT_MANAGERPROJECTPOSITIONSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manager_project_workers_recyclerview_item, LAYOUT_MANAGERPROJECTWORKERSRECYCLERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.material_billing_line_header_row, LAYOUT_MATERIALBILLINGLINEHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_footer_view, LAYOUT_MENUFOOTERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_header_view, LAYOUT_MENUHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_item_view, LAYOUT_MENUITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.milestone_billing_line_header_row, LAYOUT_MILESTONEBILLINGLINEHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_recovery_drop_down_item_cell, LAYOUT_PASSWORDRECOVERYDROPDOWNITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_recovery_re_authenticate_fragment, LAYOUT_PASSWORDRECOVERYREAUTHENTICATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_recovery_register_fragment, LAYOUT_PASSWORDRECOVERYREGISTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_recovery_registration_completion_fragment, LAYOUT_PASSWORDRECOVERYREGISTRATIONCOMPLETIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_recovery_registration_fragment, LAYOUT_PASSWORDRECOVERYREGISTRATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.position_billing_line_header_row, LAYOUT_POSITIONBILLINGLINEHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.professional_info_fragment, LAYOUT_PROFESSIONALINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_footer_view, LAYOUT_PROFILEFOOTERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_header_view, LAYOUT_PROFILEHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_item_view, LAYOUT_PROFILEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_billing_history_fragment, LAYOUT_PROJECTBILLINGHISTORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_billing_history_row_layout, LAYOUT_PROJECTBILLINGHISTORYROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_billing_key_val_cell, LAYOUT_PROJECTBILLINGKEYVALCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_billing_material_milestone_layout, LAYOUT_PROJECTBILLINGMATERIALMILESTONELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_billing_multi_key_val_cell, LAYOUT_PROJECTBILLINGMULTIKEYVALCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_billng_details_fragment, LAYOUT_PROJECTBILLNGDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_engagement_list_row, LAYOUT_PROJECTENGAGEMENTLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_worker_row, LAYOUT_PROJECTWORKERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.propose_new_times_empty_row, LAYOUT_PROPOSENEWTIMESEMPTYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.propose_new_times_fragment, LAYOUT_PROPOSENEWTIMESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.proposed_new_time_slot, LAYOUT_PROPOSEDNEWTIMESLOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_attachment_row, LAYOUT_QUOTEDETAILATTACHMENTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_deliverable_layout, LAYOUT_QUOTEDETAILDELIVERABLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_fragment, LAYOUT_QUOTEDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_header_view, LAYOUT_QUOTEDETAILHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_key_val_cell, LAYOUT_QUOTEDETAILKEYVALCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_link_cell, LAYOUT_QUOTEDETAILLINKCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_material_layout, LAYOUT_QUOTEDETAILMATERIALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_milestone_layout, LAYOUT_QUOTEDETAILMILESTONELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_multi_key_val_cell, LAYOUT_QUOTEDETAILMULTIKEYVALCELL);
    // Last entry in band 3, id 200.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_position_cell, LAYOUT_QUOTEDETAILPOSITIONCELL);
    // First entry in band 4, id 201.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_section_header, LAYOUT_QUOTEDETAILSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_table_header_supplier, LAYOUT_QUOTEDETAILTABLEHEADERSUPPLIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_table_multi_values_cell, LAYOUT_QUOTEDETAILTABLEMULTIVALUESCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_detail_table_single_row_cell, LAYOUT_QUOTEDETAILTABLESINGLEROWCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_proposed_scope_of_work, LAYOUT_QUOTEPROPOSEDSCOPEOFWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_search_header_row, LAYOUT_RECENTSEARCHHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_search_row, LAYOUT_RECENTSEARCHROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rejection_reason_cell, LAYOUT_REJECTIONREASONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rejection_reason_drop_down_cell, LAYOUT_REJECTIONREASONDROPDOWNCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rejection_reason_fragment, LAYOUT_REJECTIONREASONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.req_opt_out_dialog_fragment, LAYOUT_REQOPTOUTDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.req_optout_dialog_view, LAYOUT_REQOPTOUTDIALOGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.req_optout_reason_view, LAYOUT_REQOPTOUTREASONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.req_progress_dialog_view, LAYOUT_REQPROGRESSDIALOGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_attachment_row, LAYOUT_REQUESTATTACHMENTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_detail_fragment, LAYOUT_REQUESTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_detail_header_view, LAYOUT_REQUESTDETAILHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_detail_key_val_cell, LAYOUT_REQUESTDETAILKEYVALCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_detail_link_cell, LAYOUT_REQUESTDETAILLINKCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_detail_multi_key_val_cell, LAYOUT_REQUESTDETAILMULTIKEYVALCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_detail_multi_key_val_link_cell, LAYOUT_REQUESTDETAILMULTIKEYVALLINKCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_detail_optout_banner_view, LAYOUT_REQUESTDETAILOPTOUTBANNERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_detail_optout_link_view, LAYOUT_REQUESTDETAILOPTOUTLINKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.requests_fragment, LAYOUT_REQUESTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.requests_row, LAYOUT_REQUESTSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_password_fragment, LAYOUT_RESETPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.revision_work_flow_item, LAYOUT_REVISIONWORKFLOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_candidate_layout, LAYOUT_SEARCHCANDIDATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_client_turned_off_row, LAYOUT_SEARCHCLIENTTURNEDOFFROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fragment, LAYOUT_SEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_initial_row, LAYOUT_SEARCHINITIALROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_fragment, LAYOUT_SEARCHRESULTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_row, LAYOUT_SEARCHRESULTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_see_all_candidate_item_row, LAYOUT_SEARCHRESULTSEEALLCANDIDATEITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_see_all_header_row, LAYOUT_SEARCHRESULTSEEALLHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_see_all_item_row, LAYOUT_SEARCHRESULTSEEALLITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_see_all_candidate_results_row, LAYOUT_SEARCHSEEALLCANDIDATERESULTSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_see_all_results_row, LAYOUT_SEARCHSEEALLRESULTSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.security_questions_fragment, LAYOUT_SECURITYQUESTIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_country_drop_down_item, LAYOUT_SELECTCOUNTRYDROPDOWNITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sequrity_questions_list_fragment, LAYOUT_SEQURITYQUESTIONSLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_fragment, LAYOUT_SETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_notification_header_view, LAYOUT_SETTINGSNOTIFICATIONHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_notification_item_view, LAYOUT_SETTINGSNOTIFICATIONITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_security_header_view, LAYOUT_SETTINGSSECURITYHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_security_item_view, LAYOUT_SETTINGSSECURITYITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.soft_update_card_layout, LAYOUT_SOFTUPDATECARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sort_dialog_fragment, LAYOUT_SORTDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sort_item_view, LAYOUT_SORTITEMVIEW);
    // Last entry in band 4, id 250.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffing_engagement_list_row, LAYOUT_STAFFINGENGAGEMENTLISTROW);
    // First entry in band 5, id 251.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.submitted_candidate_card_item, LAYOUT_SUBMITTEDCANDIDATECARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.submitted_candidate_list_fragment, LAYOUT_SUBMITTEDCANDIDATELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.suggestive_search_dialog_fragment, LAYOUT_SUGGESTIVESEARCHDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.suggestive_search_result_row_layout, LAYOUT_SUGGESTIVESEARCHRESULTROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_tip_dialog_fragment, LAYOUT_TOOLTIPDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_tip_dialog_option_view, LAYOUT_TOOLTIPDIALOGOPTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.violation_dialog_fragment, LAYOUT_VIOLATIONDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_only_client_item_row, LAYOUT_WEBONLYCLIENTITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_only_clients_message_fragment, LAYOUT_WEBONLYCLIENTSMESSAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.worker_diversity_header, LAYOUT_WORKERDIVERSITYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.worker_diversity_option_item, LAYOUT_WORKERDIVERSITYOPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.worker_diversity_question_header, LAYOUT_WORKERDIVERSITYQUESTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.worker_diversity_questionnaire_question_layout_item, LAYOUT_WORKERDIVERSITYQUESTIONNAIREQUESTIONLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.worker_diversity_tracking_footer, LAYOUT_WORKERDIVERSITYTRACKINGFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.worker_profile_fragment, LAYOUT_WORKERPROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.worker_profile_information_item, LAYOUT_WORKERPROFILEINFORMATIONITEM);
    // Final put, internal id 267. The block makes 267 puts in all, one per LAYOUT_ constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.worker_settings_fragment, LAYOUT_WORKERSETTINGSFRAGMENT);
  }

  /**
   * Builds the binding for internal ids 1 to 50, which getDataBinder routes here because (id-1)/50
   * = 0. Each case accepts only the one tag string for its layout and passes component and view to
   * that binding's constructor. Any other tag, including a non-String object, throws
   * IllegalArgumentException with the received tag in the message. The tag is never null here
   * because the caller rejects a null tag first. Calling the equals method on the string literal
   * also means a null tag would compare false rather than throw NullPointerException.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 1, band (1-1)/50 = 0. Only the exact tag
      // "layout/account_fingerprint_setting_fragment_0" yields a new EnableSwitchBinding, and any
      // other tag throws.
      case  LAYOUT_ACCOUNTFINGERPRINTSETTINGFRAGMENT: {
        if ("layout/account_fingerprint_setting_fragment_0".equals(tag)) {
          return new EnableSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for account_fingerprint_setting_fragment is invalid. Received: " + tag);
      }
      // Id 2. The tag must equal "layout/account_non_staffing_layout_0" to get an
      // AccountNonStaffingLayoutBinding. Otherwise the case throws instead of falling through to
      // null.
      case  LAYOUT_ACCOUNTNONSTAFFINGLAYOUT: {
        if ("layout/account_non_staffing_layout_0".equals(tag)) {
          return new AccountNonStaffingLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for account_non_staffing_layout is invalid. Received: " + tag);
      }
      // Id 3. A view tagged "layout/action_items_fragment_0" is wrapped in a new
      // MessageRowBinding, and a mismatched tag throws.
      case  LAYOUT_ACTIONITEMSFRAGMENT: {
        if ("layout/action_items_fragment_0".equals(tag)) {
          return new MessageRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for action_items_fragment is invalid. Received: " + tag);
      }
      // Id 4. Only the tag "layout/add_candidate_custom_field_drill_down_item_layout_0" gives an
      // AddCandidateCustomFieldDrillDownItemLayoutBinding.
      case  LAYOUT_ADDCANDIDATECUSTOMFIELDDRILLDOWNITEMLAYOUT: {
        if ("layout/add_candidate_custom_field_drill_down_item_layout_0".equals(tag)) {
          return new AddCandidateCustomFieldDrillDownItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_custom_field_drill_down_item_layout is invalid. Received: " + tag);
      }
      // Id 5. Only the tag "layout/add_candidate_custom_field_drill_down_main_row_layout_0" gives
      // an AddCandidateCustomFieldDrillDownMainRowLayoutBinding, and any other value throws.
      case  LAYOUT_ADDCANDIDATECUSTOMFIELDDRILLDOWNMAINROWLAYOUT: {
        if ("layout/add_candidate_custom_field_drill_down_main_row_layout_0".equals(tag)) {
          return new AddCandidateCustomFieldDrillDownMainRowLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_custom_field_drill_down_main_row_layout is invalid. Received: " + tag);
      }
      // Id 6. The tag "layout/add_candidate_custom_field_radio_button_row_layout_0" yields a
      // RadioFieldBinding.
      case  LAYOUT_ADDCANDIDATECUSTOMFIELDRADIOBUTTONROWLAYOUT: {
        if ("layout/add_candidate_custom_field_radio_button_row_layout_0".equals(tag)) {
          return new RadioFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_custom_field_radio_button_row_layout is invalid. Received: " + tag);
      }
      // Id 7. The tag "layout/add_candidate_custom_field_suggestive_search_row_layout_0" yields a
      // SuggestiveSearchBinding, and anything else throws.
      case  LAYOUT_ADDCANDIDATECUSTOMFIELDSUGGESTIVESEARCHROWLAYOUT: {
        if ("layout/add_candidate_custom_field_suggestive_search_row_layout_0".equals(tag)) {
          return new SuggestiveSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_custom_field_suggestive_search_row_layout is invalid. Received: " + tag);
      }
      // Id 8. The tag "layout/add_candidate_drop_down_row_layout_0" yields a TextWidthBinding.
      case  LAYOUT_ADDCANDIDATEDROPDOWNROWLAYOUT: {
        if ("layout/add_candidate_drop_down_row_layout_0".equals(tag)) {
          return new TextWidthBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_drop_down_row_layout is invalid. Received: " + tag);
      }
      // Id 9. The tag "layout/add_candidate_family_member_detail_row_layout_0" yields an
      // AddCandidateBinding.
      case  LAYOUT_ADDCANDIDATEFAMILYMEMBERDETAILROWLAYOUT: {
        if ("layout/add_candidate_family_member_detail_row_layout_0".equals(tag)) {
          return new AddCandidateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_family_member_detail_row_layout is invalid. Received: " + tag);
      }
      // Id 10. The tag must match "layout/add_candidate_family_memmber_main_row_layout_0" exactly,
      // spelling included, to build a FamilyMemberSelectorBinding.
      case  LAYOUT_ADDCANDIDATEFAMILYMEMMBERMAINROWLAYOUT: {
        if ("layout/add_candidate_family_memmber_main_row_layout_0".equals(tag)) {
          return new FamilyMemberSelectorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_family_memmber_main_row_layout is invalid. Received: " + tag);
      }
      // Id 11. The tag "layout/add_candidate_financial_row_layout_0" yields a FieldEditBinding.
      case  LAYOUT_ADDCANDIDATEFINANCIALROWLAYOUT: {
        if ("layout/add_candidate_financial_row_layout_0".equals(tag)) {
          return new FieldEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_financial_row_layout is invalid. Received: " + tag);
      }
      // Id 12. The tag "layout/add_candidate_fragment_0" yields an AddCandidateFragmentBinding,
      // and any other tag throws.
      case  LAYOUT_ADDCANDIDATEFRAGMENT: {
        if ("layout/add_candidate_fragment_0".equals(tag)) {
          return new AddCandidateFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_fragment is invalid. Received: " + tag);
      }
      // Id 13. The tag "layout/add_candidate_key_with_editable_row_layout_0" yields an
      // EditTextWithErrorBindingImpl.
      case  LAYOUT_ADDCANDIDATEKEYWITHEDITABLEROWLAYOUT: {
        if ("layout/add_candidate_key_with_editable_row_layout_0".equals(tag)) {
          return new EditTextWithErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_key_with_editable_row_layout is invalid. Received: " + tag);
      }
      // Id 14. The tag "layout/add_candidate_multi_select_custom_field_row_layout_0" yields a
      // MultiSelectBinding.
      case  LAYOUT_ADDCANDIDATEMULTISELECTCUSTOMFIELDROWLAYOUT: {
        if ("layout/add_candidate_multi_select_custom_field_row_layout_0".equals(tag)) {
          return new MultiSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_multi_select_custom_field_row_layout is invalid. Received: " + tag);
      }
      // Id 15. The tag "layout/add_candidate_multirate_section_header_cell_0" yields an
      // EmptyStateBinding.
      case  LAYOUT_ADDCANDIDATEMULTIRATESECTIONHEADERCELL: {
        if ("layout/add_candidate_multirate_section_header_cell_0".equals(tag)) {
          return new EmptyStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_multirate_section_header_cell is invalid. Received: " + tag);
      }
      // Id 16. The tag "layout/add_candidate_prev_employee_or_contractor_row_layout_0" yields a
      // RadioSelectorBinding.
      case  LAYOUT_ADDCANDIDATEPREVEMPLOYEEORCONTRACTORROWLAYOUT: {
        if ("layout/add_candidate_prev_employee_or_contractor_row_layout_0".equals(tag)) {
          return new RadioSelectorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_prev_employee_or_contractor_row_layout is invalid. Received: " + tag);
      }
      // Id 17. The tag "layout/add_candidate_start_key_val_row_layout_0" yields a
      // BillingLineInputBindingImpl.
      case  LAYOUT_ADDCANDIDATESTARTKEYVALROWLAYOUT: {
        if ("layout/add_candidate_start_key_val_row_layout_0".equals(tag)) {
          return new BillingLineInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_start_key_val_row_layout is invalid. Received: " + tag);
      }
      // Id 18. The tag "layout/add_candidate_sub_contracter_row_layout_0", spelled as written,
      // yields a RadioSelectorLayoutBinding.
      case  LAYOUT_ADDCANDIDATESUBCONTRACTERROWLAYOUT: {
        if ("layout/add_candidate_sub_contracter_row_layout_0".equals(tag)) {
          return new RadioSelectorLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_sub_contracter_row_layout is invalid. Received: " + tag);
      }
      // Id 19. The tag "layout/add_candidate_submit_button_row_layout_0" yields an
      // AddCandidateSubmitButtonRowLayoutBinding.
      case  LAYOUT_ADDCANDIDATESUBMITBUTTONROWLAYOUT: {
        if ("layout/add_candidate_submit_button_row_layout_0".equals(tag)) {
          return new AddCandidateSubmitButtonRowLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_submit_button_row_layout is invalid. Received: " + tag);
      }
      // Id 20. The tag "layout/add_candidate_with_radio_selector_val_layout_0" yields a
      // RadioOptionsBindingImpl.
      case  LAYOUT_ADDCANDIDATEWITHRADIOSELECTORVALLAYOUT: {
        if ("layout/add_candidate_with_radio_selector_val_layout_0".equals(tag)) {
          return new RadioOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_candidate_with_radio_selector_val_layout is invalid. Received: " + tag);
      }
      // Id 21. The tag "layout/additional_information_fragment_0" yields a
      // BillingExpenseBalanceBinding, and a different tag throws.
      case  LAYOUT_ADDITIONALINFORMATIONFRAGMENT: {
        if ("layout/additional_information_fragment_0".equals(tag)) {
          return new BillingExpenseBalanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for additional_information_fragment is invalid. Received: " + tag);
      }
      // Id 22. The tag "layout/base_engagement_listing_fragment_0" yields a FilterOptionBinding.
      case  LAYOUT_BASEENGAGEMENTLISTINGFRAGMENT: {
        if ("layout/base_engagement_listing_fragment_0".equals(tag)) {
          return new FilterOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for base_engagement_listing_fragment is invalid. Received: " + tag);
      }
      // Id 23. The tag "layout/base_interviews_listing_fragment_0" yields a PullToRefreshBinding2.
      case  LAYOUT_BASEINTERVIEWSLISTINGFRAGMENT: {
        if ("layout/base_interviews_listing_fragment_0".equals(tag)) {
          return new PullToRefreshBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for base_interviews_listing_fragment is invalid. Received: " + tag);
      }
      // Id 24. The tag "layout/base_url_item_layout_0" yields a RadioItemBinding.
      case  LAYOUT_BASEURLITEMLAYOUT: {
        if ("layout/base_url_item_layout_0".equals(tag)) {
          return new RadioItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for base_url_item_layout is invalid. Received: " + tag);
      }
      // Id 25. The tag "layout/billing_information_fragment_0" yields a
      // CandidateProfileDetailBinding.
      case  LAYOUT_BILLINGINFORMATIONFRAGMENT: {
        if ("layout/billing_information_fragment_0".equals(tag)) {
          return new CandidateProfileDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_information_fragment is invalid. Received: " + tag);
      }
      // Id 26. The tag "layout/billing_key_value_cell_0" yields a ProjectCustomFieldBinding.
      case  LAYOUT_BILLINGKEYVALUECELL: {
        if ("layout/billing_key_value_cell_0".equals(tag)) {
          return new ProjectCustomFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_key_value_cell is invalid. Received: " + tag);
      }
      // Id 27. The tag "layout/billing_line_add_new_row_0" yields a
      // BillingLineAddNewRowBindingImpl.
      case  LAYOUT_BILLINGLINEADDNEWROW: {
        if ("layout/billing_line_add_new_row_0".equals(tag)) {
          return new BillingLineAddNewRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_add_new_row is invalid. Received: " + tag);
      }
      // Id 28. The tag "layout/billing_line_bill_rate_row_0" yields a BillingLineBinding. This is
      // a different class from the BillingLineBindingImpl built for id 30.
      case  LAYOUT_BILLINGLINEBILLRATEROW: {
        if ("layout/billing_line_bill_rate_row_0".equals(tag)) {
          return new BillingLineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_bill_rate_row is invalid. Received: " + tag);
      }
      // Id 29. The tag "layout/billing_line_bill_rate_units_row_0" yields a
      // BillingRateUnitsRowBinding.
      case  LAYOUT_BILLINGLINEBILLRATEUNITSROW: {
        if ("layout/billing_line_bill_rate_units_row_0".equals(tag)) {
          return new BillingRateUnitsRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_bill_rate_units_row is invalid. Received: " + tag);
      }
      // Id 30. The tag "layout/billing_line_billed_amount_row_0" yields a BillingLineBindingImpl.
      case  LAYOUT_BILLINGLINEBILLEDAMOUNTROW: {
        if ("layout/billing_line_billed_amount_row_0".equals(tag)) {
          return new BillingLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_billed_amount_row is invalid. Received: " + tag);
      }
      // Id 31. The tag "layout/billing_line_billed_quantity_row_0" yields a
      // BillingKeyValueBinding.
      case  LAYOUT_BILLINGLINEBILLEDQUANTITYROW: {
        if ("layout/billing_line_billed_quantity_row_0".equals(tag)) {
          return new BillingKeyValueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_billed_quantity_row is invalid. Received: " + tag);
      }
      // Id 32. The tag "layout/billing_line_drop_down_row_0" yields a
      // BillingLineDropDownRowBinding2.
      case  LAYOUT_BILLINGLINEDROPDOWNROW: {
        if ("layout/billing_line_drop_down_row_0".equals(tag)) {
          return new BillingLineDropDownRowBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_drop_down_row is invalid. Received: " + tag);
      }
      // Id 33. The tag "layout/billing_line_editable_row_0" yields a TextFieldBindingImpl.
      case  LAYOUT_BILLINGLINEEDITABLEROW: {
        if ("layout/billing_line_editable_row_0".equals(tag)) {
          return new TextFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_editable_row is invalid. Received: " + tag);
      }
      // Id 34. The tag "layout/billing_line_expense_balance_row_0" yields a
      // BillingKeyValueBinding2, which is distinct from the BillingKeyValueBinding of id 31.
      case  LAYOUT_BILLINGLINEEXPENSEBALANCEROW: {
        if ("layout/billing_line_expense_balance_row_0".equals(tag)) {
          return new BillingKeyValueBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_expense_balance_row is invalid. Received: " + tag);
      }
      // Id 35. The tag "layout/billing_line_expense_item_row_0" yields a
      // BillingLineExpenseItemBinding.
      case  LAYOUT_BILLINGLINEEXPENSEITEMROW: {
        if ("layout/billing_line_expense_item_row_0".equals(tag)) {
          return new BillingLineExpenseItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_expense_item_row is invalid. Received: " + tag);
      }
      // Id 36. The tag "layout/billing_line_expenses_row_0" yields a BillingLineBinding2.
      case  LAYOUT_BILLINGLINEEXPENSESROW: {
        if ("layout/billing_line_expenses_row_0".equals(tag)) {
          return new BillingLineBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_expenses_row is invalid. Received: " + tag);
      }
      // Id 37. The tag "layout/billing_line_quantity_balance_row_0" yields a BillingRowBinding.
      case  LAYOUT_BILLINGLINEQUANTITYBALANCEROW: {
        if ("layout/billing_line_quantity_balance_row_0".equals(tag)) {
          return new BillingRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_quantity_balance_row is invalid. Received: " + tag);
      }
      // Id 38. The tag "layout/billing_line_remaining_balance_row_0" yields a
      // BillingLineRemainingBalanceBinding.
      case  LAYOUT_BILLINGLINEREMAININGBALANCEROW: {
        if ("layout/billing_line_remaining_balance_row_0".equals(tag)) {
          return new BillingLineRemainingBalanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_remaining_balance_row is invalid. Received: " + tag);
      }
      // Id 39. The tag "layout/billing_line_section_header_row_0" yields a
      // BillingLineSectionHeaderBinding.
      case  LAYOUT_BILLINGLINESECTIONHEADERROW: {
        if ("layout/billing_line_section_header_row_0".equals(tag)) {
          return new BillingLineSectionHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_section_header_row is invalid. Received: " + tag);
      }
      // Id 40. The tag "layout/billing_line_submit_row_0" yields a
      // BillingLineSubmitRowBindingImpl.
      case  LAYOUT_BILLINGLINESUBMITROW: {
        if ("layout/billing_line_submit_row_0".equals(tag)) {
          return new BillingLineSubmitRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_submit_row is invalid. Received: " + tag);
      }
      // Id 41. The tag "layout/billing_line_tax_row_0" yields a TaxLineBinding.
      case  LAYOUT_BILLINGLINETAXROW: {
        if ("layout/billing_line_tax_row_0".equals(tag)) {
          return new TaxLineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_tax_row is invalid. Received: " + tag);
      }
      // Id 42. The tag "layout/billing_line_taxes_row_0" yields a BillingTaxesRowBinding, separate
      // from the single tax row of id 41.
      case  LAYOUT_BILLINGLINETAXESROW: {
        if ("layout/billing_line_taxes_row_0".equals(tag)) {
          return new BillingTaxesRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_taxes_row is invalid. Received: " + tag);
      }
      // Id 43. The tag "layout/billing_line_toggle_header_row_0" yields a
      // BillingToggleHeaderBindingImpl.
      case  LAYOUT_BILLINGLINETOGGLEHEADERROW: {
        if ("layout/billing_line_toggle_header_row_0".equals(tag)) {
          return new BillingToggleHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_line_toggle_header_row is invalid. Received: " + tag);
      }
      // Id 44. The tag spells the layout "bio_metric_on_boarding_dialog", as the resource is
      // named, and yields a ConfirmationDialogBinding.
      case  LAYOUT_BIOMETRICONBOARDINGDIALOG: {
        if ("layout/bio_metric_on_boarding_dialog_0".equals(tag)) {
          return new ConfirmationDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bio_metric_on_boarding_dialog is invalid. Received: " + tag);
      }
      // Id 45. The tag "layout/biometric_on_boarding_dialog_supplier_0" yields a
      // BiometricOnBoardingDialogSupplierBinding.
      case  LAYOUT_BIOMETRICONBOARDINGDIALOGSUPPLIER: {
        if ("layout/biometric_on_boarding_dialog_supplier_0".equals(tag)) {
          return new BiometricOnBoardingDialogSupplierBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for biometric_on_boarding_dialog_supplier is invalid. Received: " + tag);
      }
      // Id 46. The tag "layout/biometric_token_expiration_alert_dialog_0" yields a
      // BiometricTokenExpirationAlertDialogBinding.
      case  LAYOUT_BIOMETRICTOKENEXPIRATIONALERTDIALOG: {
        if ("layout/biometric_token_expiration_alert_dialog_0".equals(tag)) {
          return new BiometricTokenExpirationAlertDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for biometric_token_expiration_alert_dialog is invalid. Received: " + tag);
      }
      // Id 47. The tag "layout/candidate_profile_fragment_0" yields a CandidateProfileBinding2.
      case  LAYOUT_CANDIDATEPROFILEFRAGMENT: {
        if ("layout/candidate_profile_fragment_0".equals(tag)) {
          return new CandidateProfileBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for candidate_profile_fragment is invalid. Received: " + tag);
      }
      // Id 48. The tag "layout/candidate_profile_information_item_0" yields an
      // IconLabelRowBinding.
      case  LAYOUT_CANDIDATEPROFILEINFORMATIONITEM: {
        if ("layout/candidate_profile_information_item_0".equals(tag)) {
          return new IconLabelRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for candidate_profile_information_item is invalid. Received: " + tag);
      }
      // Id 49. The tag "layout/candidate_profile_more_information_item_0" yields an
      // IconRowBinding3.
      case  LAYOUT_CANDIDATEPROFILEMOREINFORMATIONITEM: {
        if ("layout/candidate_profile_more_information_item_0".equals(tag)) {
          return new IconRowBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for candidate_profile_more_information_item is invalid. Received: " + tag);
      }
      // Id 50, the last in this band, since (50-1)/50 = 0. The tag
      // "layout/candidate_withdrawal_fragment_0" yields a WithdrawReasonBinding2.
      case  LAYOUT_CANDIDATEWITHDRAWALFRAGMENT: {
        if ("layout/candidate_withdrawal_fragment_0".equals(tag)) {
          return new WithdrawReasonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for candidate_withdrawal_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case above. getDataBinder sends only ids 1 to 50 here,
    // and each of them has a case, so that path never arrives at this line.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 100, band (id-1)/50 = 1. It follows the same rules
   * as the first helper: one accepted tag string per case, construction from component and view,
   * and IllegalArgumentException with the received tag on a mismatch.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 51, band (51-1)/50 = 1. The tag "layout/cell_divider_layout_0" yields a
      // BottomViewBinding.
      case  LAYOUT_CELLDIVIDERLAYOUT: {
        if ("layout/cell_divider_layout_0".equals(tag)) {
          return new BottomViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_divider_layout is invalid. Received: " + tag);
      }
      // Id 52. The tag "layout/change_password_fragment_0" yields a ChangePasswordBinding, and any
      // other tag throws.
      case  LAYOUT_CHANGEPASSWORDFRAGMENT: {
        if ("layout/change_password_fragment_0".equals(tag)) {
          return new ChangePasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for change_password_fragment is invalid. Received: " + tag);
      }
      // Id 53. The tag "layout/common_attachment_viewer_0" yields a SimpleConstraintBinding.
      case  LAYOUT_COMMONATTACHMENTVIEWER: {
        if ("layout/common_attachment_viewer_0".equals(tag)) {
          return new SimpleConstraintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_attachment_viewer is invalid. Received: " + tag);
      }
      // Id 54. The tag "layout/common_base_fragment_supplier_0" yields a ProgressFragmentBinding.
      case  LAYOUT_COMMONBASEFRAGMENTSUPPLIER: {
        if ("layout/common_base_fragment_supplier_0".equals(tag)) {
          return new ProgressFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_base_fragment_supplier is invalid. Received: " + tag);
      }
      // Id 55. The tag "layout/common_base_pager_fragment_0" yields a TabPagerBinding2.
      case  LAYOUT_COMMONBASEPAGERFRAGMENT: {
        if ("layout/common_base_pager_fragment_0".equals(tag)) {
          return new TabPagerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for common_base_pager_fragment is invalid. Received: " + tag);
      }
      // Id 56. The tag "layout/common_custom_alert_dialog_0" yields a
      // BillingAttachmentItemBinding. This is separate from custom_alert_dialog, id 76.
      case  LAYOUT_COMMONCUSTOMALERTDIALOG: {
        if ("layout/common_custom_alert_dialog_0".equals(tag)) {
          return new BillingAttachmentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_custom_alert_dialog is invalid. Received: " + tag);
      }
      // Id 57. The tag "layout/common_dark_grey_blue_background_view_0" yields a
      // SingleImageBinding.
      case  LAYOUT_COMMONDARKGREYBLUEBACKGROUNDVIEW: {
        if ("layout/common_dark_grey_blue_background_view_0".equals(tag)) {
          return new SingleImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_dark_grey_blue_background_view is invalid. Received: " + tag);
      }
      // Id 58. The tag "layout/common_empty_view_0" yields a CommonEmptyViewBinding.
      case  LAYOUT_COMMONEMPTYVIEW: {
        if ("layout/common_empty_view_0".equals(tag)) {
          return new CommonEmptyViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_empty_view is invalid. Received: " + tag);
      }
      // Id 59. The tag "layout/common_filter_dialog_fragment_0" yields a
      // CommonFilterDialogFragmentBinding.
      case  LAYOUT_COMMONFILTERDIALOGFRAGMENT: {
        if ("layout/common_filter_dialog_fragment_0".equals(tag)) {
          return new CommonFilterDialogFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // Id 60. The tag "layout/common_filter_item_view_0" yields a SelectableOptionBinding.
      case  LAYOUT_COMMONFILTERITEMVIEW: {
        if ("layout/common_filter_item_view_0".equals(tag)) {
          return new SelectableOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_filter_item_view is invalid. Received: " + tag);
      }
      // Id 61. The tag "layout/common_header_view_0" yields an ItemDetailBinding2.
      case  LAYOUT_COMMONHEADERVIEW: {
        if ("layout/common_header_view_0".equals(tag)) {
          return new ItemDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for common_header_view is invalid. Received: " + tag);
      }
      // Id 62. The tag "layout/common_home_container_fragment_0" yields a DrawerBinding.
      case  LAYOUT_COMMONHOMECONTAINERFRAGMENT: {
        if ("layout/common_home_container_fragment_0".equals(tag)) {
          return new DrawerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_home_container_fragment is invalid. Received: " + tag);
      }
      // Id 63. The tag "layout/common_pagination_progress_view_0" yields a ProgressBarBinding2.
      case  LAYOUT_COMMONPAGINATIONPROGRESSVIEW: {
        if ("layout/common_pagination_progress_view_0".equals(tag)) {
          return new ProgressBarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for common_pagination_progress_view is invalid. Received: " + tag);
      }
      // Id 64. The tag "layout/common_progress_view_0" yields a ProgressBarBinding3, a different
      // class from the pagination view's binding at id 63.
      case  LAYOUT_COMMONPROGRESSVIEW: {
        if ("layout/common_progress_view_0".equals(tag)) {
          return new ProgressBarBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for common_progress_view is invalid. Received: " + tag);
      }
      // Id 65. The tag "layout/common_text_silver_bg_layout_0" yields a TaggedTextBinding.
      case  LAYOUT_COMMONTEXTSILVERBGLAYOUT: {
        if ("layout/common_text_silver_bg_layout_0".equals(tag)) {
          return new TaggedTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_text_silver_bg_layout is invalid. Received: " + tag);
      }
      // Id 66. The tag "layout/common_web_fragment_0" yields a WebViewBinding2.
      case  LAYOUT_COMMONWEBFRAGMENT: {
        if ("layout/common_web_fragment_0".equals(tag)) {
          return new WebViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for common_web_fragment is invalid. Received: " + tag);
      }
      // Id 67. The tag "layout/create_project_billing_add_billing_line_layout_0" yields a
      // TelvaRoAddItemBinding.
      case  LAYOUT_CREATEPROJECTBILLINGADDBILLINGLINELAYOUT: {
        if ("layout/create_project_billing_add_billing_line_layout_0".equals(tag)) {
          return new TelvaRoAddItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for create_project_billing_add_billing_line_layout is invalid. Received: " + tag);
      }
      // Id 68. The tag "layout/create_project_billing_attachment_footer_0" yields a
      // ClickableTextRowBinding.
      case  LAYOUT_CREATEPROJECTBILLINGATTACHMENTFOOTER: {
        if ("layout/create_project_billing_attachment_footer_0".equals(tag)) {
          return new ClickableTextRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for create_project_billing_attachment_footer is invalid. Received: " + tag);
      }
      // Id 69. The tag "layout/create_project_billing_attachment_item_0" yields a
      // ProjectAttachmentItemBinding.
      case  LAYOUT_CREATEPROJECTBILLINGATTACHMENTITEM: {
        if ("layout/create_project_billing_attachment_item_0".equals(tag)) {
          return new ProjectAttachmentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for create_project_billing_attachment_item is invalid. Received: " + tag);
      }
      // Id 70. The tag "layout/create_project_billing_delete_draft_row_0" yields a
      // ClickableButtonBinding.
      case  LAYOUT_CREATEPROJECTBILLINGDELETEDRAFTROW: {
        if ("layout/create_project_billing_delete_draft_row_0".equals(tag)) {
          return new ClickableButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for create_project_billing_delete_draft_row is invalid. Received: " + tag);
      }
      // Id 71. The tag "layout/create_project_billing_fragment_0" yields a TelvaRoBinding2.
      case  LAYOUT_CREATEPROJECTBILLINGFRAGMENT: {
        if ("layout/create_project_billing_fragment_0".equals(tag)) {
          return new TelvaRoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for create_project_billing_fragment is invalid. Received: " + tag);
      }
      // Id 72. The tag "layout/create_project_billing_header_view_0" yields a
      // TelvaRoHeaderBinding.
      case  LAYOUT_CREATEPROJECTBILLINGHEADERVIEW: {
        if ("layout/create_project_billing_header_view_0".equals(tag)) {
          return new TelvaRoHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for create_project_billing_header_view is invalid. Received: " + tag);
      }
      // Id 73. The tag "layout/create_project_billing_item_0" yields a TelvaRoItemBindingImpl.
      case  LAYOUT_CREATEPROJECTBILLINGITEM: {
        if ("layout/create_project_billing_item_0".equals(tag)) {
          return new TelvaRoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_project_billing_item is invalid. Received: " + tag);
      }
      // Id 74. The tag "layout/create_project_billing_item_footer_0" yields a
      // TelvaRoFooterBinding.
      case  LAYOUT_CREATEPROJECTBILLINGITEMFOOTER: {
        if ("layout/create_project_billing_item_footer_0".equals(tag)) {
          return new TelvaRoFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for create_project_billing_item_footer is invalid. Received: " + tag);
      }
      // Id 75. The tag "layout/create_project_billing_item_header_0" yields a
      // TelvaRoHeaderBinding2, which is not the TelvaRoHeaderBinding of id 72.
      case  LAYOUT_CREATEPROJECTBILLINGITEMHEADER: {
        if ("layout/create_project_billing_item_header_0".equals(tag)) {
          return new TelvaRoHeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for create_project_billing_item_header is invalid. Received: " + tag);
      }
      // Id 76. The tag "layout/custom_alert_dialog_0" yields a SortTextBinding.
      case  LAYOUT_CUSTOMALERTDIALOG: {
        if ("layout/custom_alert_dialog_0".equals(tag)) {
          return new SortTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_alert_dialog is invalid. Received: " + tag);
      }
      // Id 77. The tag "layout/custom_field_allocation_cell_0" yields a CustomFieldEditBinding.
      case  LAYOUT_CUSTOMFIELDALLOCATIONCELL: {
        if ("layout/custom_field_allocation_cell_0".equals(tag)) {
          return new CustomFieldEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_field_allocation_cell is invalid. Received: " + tag);
      }
      // Id 78. The tag "layout/custom_field_dialog_fragment_0" yields a
      // CandidateCustomFieldsBinding.
      case  LAYOUT_CUSTOMFIELDDIALOGFRAGMENT: {
        if ("layout/custom_field_dialog_fragment_0".equals(tag)) {
          return new CandidateCustomFieldsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_field_dialog_fragment is invalid. Received: " + tag);
      }
      // Id 79. The tag "layout/custom_field_drill_down_cell_0" yields a CustomFieldCellBinding.
      case  LAYOUT_CUSTOMFIELDDRILLDOWNCELL: {
        if ("layout/custom_field_drill_down_cell_0".equals(tag)) {
          return new CustomFieldCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_field_drill_down_cell is invalid. Received: " + tag);
      }
      // Id 80. The tag "layout/custom_field_drill_down_fragment_0" yields a DrillDownListBinding2.
      case  LAYOUT_CUSTOMFIELDDRILLDOWNFRAGMENT: {
        if ("layout/custom_field_drill_down_fragment_0".equals(tag)) {
          return new DrillDownListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_field_drill_down_fragment is invalid. Received: " + tag);
      }
      // Id 81. The tag "layout/custom_field_drill_down_item_cell_0" yields a
      // CustomFieldDrillDownItemCellBinding.
      case  LAYOUT_CUSTOMFIELDDRILLDOWNITEMCELL: {
        if ("layout/custom_field_drill_down_item_cell_0".equals(tag)) {
          return new CustomFieldDrillDownItemCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_field_drill_down_item_cell is invalid. Received: " + tag);
      }
      // Id 82. The tag "layout/custom_field_drop_down_cell_0" yields a CustomFieldDropDownBinding.
      case  LAYOUT_CUSTOMFIELDDROPDOWNCELL: {
        if ("layout/custom_field_drop_down_cell_0".equals(tag)) {
          return new CustomFieldDropDownBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_field_drop_down_cell is invalid. Received: " + tag);
      }
      // Id 83. The tag "layout/custom_field_drop_down_cell_item_0" yields a CellDividerBinding.
      case  LAYOUT_CUSTOMFIELDDROPDOWNCELLITEM: {
        if ("layout/custom_field_drop_down_cell_item_0".equals(tag)) {
          return new CellDividerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_field_drop_down_cell_item is invalid. Received: " + tag);
      }
      // Id 84. The tag "layout/custom_field_large_text_cell_0" yields a CustomFieldBinding.
      case  LAYOUT_CUSTOMFIELDLARGETEXTCELL: {
        if ("layout/custom_field_large_text_cell_0".equals(tag)) {
          return new CustomFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_field_large_text_cell is invalid. Received: " + tag);
      }
      // Id 85. The tag "layout/custom_field_radio_cell_0" yields a CustomFieldRadioBinding.
      case  LAYOUT_CUSTOMFIELDRADIOCELL: {
        if ("layout/custom_field_radio_cell_0".equals(tag)) {
          return new CustomFieldRadioBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_field_radio_cell is invalid. Received: " + tag);
      }
      // Id 86. The tag "layout/custom_field_small_text_cell_0" yields a
      // CustomFieldSmallTextCellBinding2.
      case  LAYOUT_CUSTOMFIELDSMALLTEXTCELL: {
        if ("layout/custom_field_small_text_cell_0".equals(tag)) {
          return new CustomFieldSmallTextCellBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_field_small_text_cell is invalid. Received: " + tag);
      }
      // Id 87. The tag "layout/custom_field_suggestive_search_cell_0" yields a
      // CustomFieldSuggestiveSearchBinding.
      case  LAYOUT_CUSTOMFIELDSUGGESTIVESEARCHCELL: {
        if ("layout/custom_field_suggestive_search_cell_0".equals(tag)) {
          return new CustomFieldSuggestiveSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_field_suggestive_search_cell is invalid. Received: " + tag);
      }
      // Id 88. The tag "layout/custom_fields_row_0" yields a BillingCustomFieldsRowBinding.
      case  LAYOUT_CUSTOMFIELDSROW: {
        if ("layout/custom_fields_row_0".equals(tag)) {
          return new BillingCustomFieldsRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_fields_row is invalid. Received: " + tag);
      }
      // Id 89. The tag "layout/dialog_fragment_project_workers_filters_0" yields a
      // SortFilterBinding.
      case  LAYOUT_DIALOGFRAGMENTPROJECTWORKERSFILTERS: {
        if ("layout/dialog_fragment_project_workers_filters_0".equals(tag)) {
          return new SortFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_project_workers_filters is invalid. Received: " + tag);
      }
      // Id 90. The tag "layout/diversity_tracking_alert_dialog_0" yields a
      // DiversityTrackingAlertBindingImpl.
      case  LAYOUT_DIVERSITYTRACKINGALERTDIALOG: {
        if ("layout/diversity_tracking_alert_dialog_0".equals(tag)) {
          return new DiversityTrackingAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diversity_tracking_alert_dialog is invalid. Received: " + tag);
      }
      // Id 91. The tag "layout/drill_down_fragment_0" yields a DrillDownListBinding, while the
      // custom-field variant at id 80 gets DrillDownListBinding2.
      case  LAYOUT_DRILLDOWNFRAGMENT: {
        if ("layout/drill_down_fragment_0".equals(tag)) {
          return new DrillDownListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for drill_down_fragment is invalid. Received: " + tag);
      }
      // Id 92. The tag "layout/drill_down_item_layout_0" yields an ItemCellBinding.
      case  LAYOUT_DRILLDOWNITEMLAYOUT: {
        if ("layout/drill_down_item_layout_0".equals(tag)) {
          return new ItemCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for drill_down_item_layout is invalid. Received: " + tag);
      }
      // Id 93. The tag "layout/eng_attachment_row_0" yields an EngAttachmentRowBinding2.
      case  LAYOUT_ENGATTACHMENTROW: {
        if ("layout/eng_attachment_row_0".equals(tag)) {
          return new EngAttachmentRowBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for eng_attachment_row is invalid. Received: " + tag);
      }
      // Id 94. The tag "layout/eng_detail_fragment_0" yields a ToggleContainerBinding.
      case  LAYOUT_ENGDETAILFRAGMENT: {
        if ("layout/eng_detail_fragment_0".equals(tag)) {
          return new ToggleContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for eng_detail_fragment is invalid. Received: " + tag);
      }
      // Id 95. The tag "layout/eng_detail_header_view_0" yields an EngagementDetailsBinding.
      case  LAYOUT_ENGDETAILHEADERVIEW: {
        if ("layout/eng_detail_header_view_0".equals(tag)) {
          return new EngagementDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for eng_detail_header_view is invalid. Received: " + tag);
      }
      // Id 96. The tag "layout/eng_detail_key_val_cell_0" yields an EngDetailKeyValCellBinding2.
      case  LAYOUT_ENGDETAILKEYVALCELL: {
        if ("layout/eng_detail_key_val_cell_0".equals(tag)) {
          return new EngDetailKeyValCellBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for eng_detail_key_val_cell is invalid. Received: " + tag);
      }
      // Id 97. The tag "layout/eng_detail_key_val_header_0" yields an
      // EngDetailKeyValHeaderBinding2.
      case  LAYOUT_ENGDETAILKEYVALHEADER: {
        if ("layout/eng_detail_key_val_header_0".equals(tag)) {
          return new EngDetailKeyValHeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for eng_detail_key_val_header is invalid. Received: " + tag);
      }
      // Id 98. The tag "layout/eng_detail_key_val_link_cell_0" yields a ClickableTextBindingImpl.
      case  LAYOUT_ENGDETAILKEYVALLINKCELL: {
        if ("layout/eng_detail_key_val_link_cell_0".equals(tag)) {
          return new ClickableTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eng_detail_key_val_link_cell is invalid. Received: " + tag);
      }
      // Id 99. The tag "layout/eng_detail_key_val_progress_indicator_cell_0" yields a
      // ProgressStepBinding.
      case  LAYOUT_ENGDETAILKEYVALPROGRESSINDICATORCELL: {
        if ("layout/eng_detail_key_val_progress_indicator_cell_0".equals(tag)) {
          return new ProgressStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for eng_detail_key_val_progress_indicator_cell is invalid. Received: " + tag);
      }
      // Id 100, the last of band 1, since (100-1)/50 = 1. The tag
      // "layout/eng_detail_key_val_see_more_cell_0" yields a SeeMoreBinding.
      case  LAYOUT_ENGDETAILKEYVALSEEMORECELL: {
        if ("layout/eng_detail_key_val_see_more_cell_0".equals(tag)) {
          return new SeeMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for eng_detail_key_val_see_more_cell is invalid. Received: " + tag);
      }
    }
    // Only an internalId without a case here reaches this line. Ids 51 to 100 all have one, so
    // calls from getDataBinder return or throw before it.
    return null;
  }

  /**
   * Builds the binding for internal ids 101 to 150, band (id-1)/50 = 2. Each case pairs one exact
   * tag string with one binding class and throws IllegalArgumentException, quoting the tag it
   * received, for anything else.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 101, band (101-1)/50 = 2. The tag "layout/eng_detail_link_cell_0" yields a
      // ClickableTextBinding2.
      case  LAYOUT_ENGDETAILLINKCELL: {
        if ("layout/eng_detail_link_cell_0".equals(tag)) {
          return new ClickableTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for eng_detail_link_cell is invalid. Received: " + tag);
      }
      // Id 102. The tag "layout/eng_detail_multi_key_val_cell_0" yields a
      // BillingKeyValueRowBinding.
      case  LAYOUT_ENGDETAILMULTIKEYVALCELL: {
        if ("layout/eng_detail_multi_key_val_cell_0".equals(tag)) {
          return new BillingKeyValueRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for eng_detail_multi_key_val_cell is invalid. Received: " + tag);
      }
      // Id 103. The tag "layout/eng_detail_multi_key_val_link_cell_0" yields an
      // EngDetailMultiKeyValLinkCellBinding.
      case  LAYOUT_ENGDETAILMULTIKEYVALLINKCELL: {
        if ("layout/eng_detail_multi_key_val_link_cell_0".equals(tag)) {
          return new EngDetailMultiKeyValLinkCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for eng_detail_multi_key_val_link_cell is invalid. Received: " + tag);
      }
      // Id 104. The tag "layout/eng_detail_section_header_cell_0" yields a TextItemBinding.
      case  LAYOUT_ENGDETAILSECTIONHEADERCELL: {
        if ("layout/eng_detail_section_header_cell_0".equals(tag)) {
          return new TextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for eng_detail_section_header_cell is invalid. Received: " + tag);
      }
      // Id 105. The tag "layout/eng_detail_work_location_cell_0" yields a SummaryCardBinding.
      case  LAYOUT_ENGDETAILWORKLOCATIONCELL: {
        if ("layout/eng_detail_work_location_cell_0".equals(tag)) {
          return new SummaryCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for eng_detail_work_location_cell is invalid. Received: " + tag);
      }
      // Id 106. The tag "layout/engagement_list_workers_filters_dialog_0" yields a SortByBinding.
      case  LAYOUT_ENGAGEMENTLISTWORKERSFILTERSDIALOG: {
        if ("layout/engagement_list_workers_filters_dialog_0".equals(tag)) {
          return new SortByBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for engagement_list_workers_filters_dialog is invalid. Received: " + tag);
      }
      // Id 107. The tag "layout/expense_detail_bill_row_0" yields an ItemDetailBinding, not the
      // ItemDetailBinding2 of id 61.
      case  LAYOUT_EXPENSEDETAILBILLROW: {
        if ("layout/expense_detail_bill_row_0".equals(tag)) {
          return new ItemDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for expense_detail_bill_row is invalid. Received: " + tag);
      }
      // Id 108. The tag "layout/expense_detail_engagement_row_0" yields an
      // ExpenseDetailEngagementRowBinding.
      case  LAYOUT_EXPENSEDETAILENGAGEMENTROW: {
        if ("layout/expense_detail_engagement_row_0".equals(tag)) {
          return new ExpenseDetailEngagementRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for expense_detail_engagement_row is invalid. Received: " + tag);
      }
      // Id 109. The tag "layout/expense_detail_fragment_0" yields an ExpenseDetailFragmentBinding.
      case  LAYOUT_EXPENSEDETAILFRAGMENT: {
        if ("layout/expense_detail_fragment_0".equals(tag)) {
          return new ExpenseDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for expense_detail_fragment is invalid. Received: " + tag);
      }
      // Id 110. The tag "layout/expense_detail_header_row_0" yields an
      // ExpenseDetailHeaderRowBinding2.
      case  LAYOUT_EXPENSEDETAILHEADERROW: {
        if ("layout/expense_detail_header_row_0".equals(tag)) {
          return new ExpenseDetailHeaderRowBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for expense_detail_header_row is invalid. Received: " + tag);
      }
      // Id 111. The tag "layout/expense_detail_start_end_key_value_row_0" yields a
      // DetailCellBindingImpl.
      case  LAYOUT_EXPENSEDETAILSTARTENDKEYVALUEROW: {
        if ("layout/expense_detail_start_end_key_value_row_0".equals(tag)) {
          return new DetailCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for expense_detail_start_end_key_value_row is invalid. Received: " + tag);
      }
      // Id 112. The tag "layout/expense_detail_start_key_value_row_0" yields a DividerRowBinding.
      case  LAYOUT_EXPENSEDETAILSTARTKEYVALUEROW: {
        if ("layout/expense_detail_start_key_value_row_0".equals(tag)) {
          return new DividerRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for expense_detail_start_key_value_row is invalid. Received: " + tag);
      }
      // Id 113. The tag "layout/feedback_fragment_0" yields a RatingFormBinding2.
      case  LAYOUT_FEEDBACKFRAGMENT: {
        if ("layout/feedback_fragment_0".equals(tag)) {
          return new RatingFormBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for feedback_fragment is invalid. Received: " + tag);
      }
      // Id 114. The tag "layout/force_update_fragment_0" yields a ForceUpdateFragmentBinding.
      case  LAYOUT_FORCEUPDATEFRAGMENT: {
        if ("layout/force_update_fragment_0".equals(tag)) {
          return new ForceUpdateFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for force_update_fragment is invalid. Received: " + tag);
      }
      // Id 115. The tag "layout/forgot_password_reset_code_layout_0" yields an IconRowBinding.
      case  LAYOUT_FORGOTPASSWORDRESETCODELAYOUT: {
        if ("layout/forgot_password_reset_code_layout_0".equals(tag)) {
          return new IconRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for forgot_password_reset_code_layout is invalid. Received: " + tag);
      }
      // Id 116. The tag "layout/forward_email_fragment_0" yields a ForwardEmailFragmentBinding.
      case  LAYOUT_FORWARDEMAILFRAGMENT: {
        if ("layout/forward_email_fragment_0".equals(tag)) {
          return new ForwardEmailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for forward_email_fragment is invalid. Received: " + tag);
      }
      // Id 117. The tag "layout/forward_sms_fragment_0" yields a LinearContainerBinding.
      case  LAYOUT_FORWARDSMSFRAGMENT: {
        if ("layout/forward_sms_fragment_0".equals(tag)) {
          return new LinearContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for forward_sms_fragment is invalid. Received: " + tag);
      }
      // Id 118. The tag "layout/fragment_billing_line_0" yields a FragmentBillingLineBinding.
      case  LAYOUT_FRAGMENTBILLINGLINE: {
        if ("layout/fragment_billing_line_0".equals(tag)) {
          return new FragmentBillingLineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_billing_line is invalid. Received: " + tag);
      }
      // Id 119. The tag "layout/fragment_project_workers_0" yields a FragmentSolvoZaBinding2.
      case  LAYOUT_FRAGMENTPROJECTWORKERS: {
        if ("layout/fragment_project_workers_0".equals(tag)) {
          return new FragmentSolvoZaBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_project_workers is invalid. Received: " + tag);
      }
      // Id 120. The tag "layout/fragment_reject_engagement_0" yields a RejectReasonBinding, which
      // differs from the RejectReasonBindingImpl of id 209.
      case  LAYOUT_FRAGMENTREJECTENGAGEMENT: {
        if ("layout/fragment_reject_engagement_0".equals(tag)) {
          return new RejectReasonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reject_engagement is invalid. Received: " + tag);
      }
      // Id 121. The tag "layout/gallery_fragment_0" yields a RecyclerViewBinding.
      case  LAYOUT_GALLERYFRAGMENT: {
        if ("layout/gallery_fragment_0".equals(tag)) {
          return new RecyclerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for gallery_fragment is invalid. Received: " + tag);
      }
      // Id 122. The tag "layout/gallery_item_0" yields a PhotoCellBinding.
      case  LAYOUT_GALLERYITEM: {
        if ("layout/gallery_item_0".equals(tag)) {
          return new PhotoCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for gallery_item is invalid. Received: " + tag);
      }
      // Id 123. The tag "layout/home_card_app_upgrade_item_0" yields an UpdateItemBinding.
      case  LAYOUT_HOMECARDAPPUPGRADEITEM: {
        if ("layout/home_card_app_upgrade_item_0".equals(tag)) {
          return new UpdateItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_card_app_upgrade_item is invalid. Received: " + tag);
      }
      // Id 124. The tag "layout/home_card_clients_turned_off_message_item_0" yields a
      // WarningCellBinding.
      case  LAYOUT_HOMECARDCLIENTSTURNEDOFFMESSAGEITEM: {
        if ("layout/home_card_clients_turned_off_message_item_0".equals(tag)) {
          return new WarningCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_card_clients_turned_off_message_item is invalid. Received: " + tag);
      }
      // Id 125. The tag "layout/home_card_expense_item_0" yields an OptionCardBinding.
      case  LAYOUT_HOMECARDEXPENSEITEM: {
        if ("layout/home_card_expense_item_0".equals(tag)) {
          return new OptionCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_card_expense_item is invalid. Received: " + tag);
      }
      // Id 126. The tag "layout/home_card_interview_item_0" yields an
      // InterviewMethodItemViewBindingImpl.
      case  LAYOUT_HOMECARDINTERVIEWITEM: {
        if ("layout/home_card_interview_item_0".equals(tag)) {
          return new InterviewMethodItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_card_interview_item is invalid. Received: " + tag);
      }
      // Id 127. The tag "layout/home_card_pending_acceptance_0" yields a DetailRowBinding.
      case  LAYOUT_HOMECARDPENDINGACCEPTANCE: {
        if ("layout/home_card_pending_acceptance_0".equals(tag)) {
          return new DetailRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_card_pending_acceptance is invalid. Received: " + tag);
      }
      // Id 128. The tag "layout/home_card_request_item_0" yields a HomeCardRequestItemBinding2.
      case  LAYOUT_HOMECARDREQUESTITEM: {
        if ("layout/home_card_request_item_0".equals(tag)) {
          return new HomeCardRequestItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_card_request_item is invalid. Received: " + tag);
      }
      // Id 129. The tag "layout/home_card_staffing_requests_message_item_0" yields a
      // WarningBannerBinding.
      case  LAYOUT_HOMECARDSTAFFINGREQUESTSMESSAGEITEM: {
        if ("layout/home_card_staffing_requests_message_item_0".equals(tag)) {
          return new WarningBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_card_staffing_requests_message_item is invalid. Received: " + tag);
      }
      // Id 130. The tag "layout/home_card_submit_draft_billing_0" yields a
      // HomeCardSubmitDraftBillingBinding.
      case  LAYOUT_HOMECARDSUBMITDRAFTBILLING: {
        if ("layout/home_card_submit_draft_billing_0".equals(tag)) {
          return new HomeCardSubmitDraftBillingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_card_submit_draft_billing is invalid. Received: " + tag);
      }
      // Id 131. The tag "layout/home_card_unbilled_milestone_item_0" yields a
      // HomeCardUnbilledMilestoneItemBinding2.
      case  LAYOUT_HOMECARDUNBILLEDMILESTONEITEM: {
        if ("layout/home_card_unbilled_milestone_item_0".equals(tag)) {
          return new HomeCardUnbilledMilestoneItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_card_unbilled_milestone_item is invalid. Received: " + tag);
      }
      // Id 132. The tag "layout/home_cards_layout_0" yields a CardStackBinding.
      case  LAYOUT_HOMECARDSLAYOUT: {
        if ("layout/home_cards_layout_0".equals(tag)) {
          return new CardStackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_cards_layout is invalid. Received: " + tag);
      }
      // Id 133, reached from getDataBinder because (133-1)/50 = 2. The tag
      // "layout/home_fragment_0" yields a FilterBannerBinding, and a tag such as
      // "layout/home_fragment_1" would throw here.
      case  LAYOUT_HOMEFRAGMENT: {
        if ("layout/home_fragment_0".equals(tag)) {
          return new FilterBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
      }
      // Id 134. The tag "layout/icon_value_item_0" yields an ImageTextBinding.
      case  LAYOUT_ICONVALUEITEM: {
        if ("layout/icon_value_item_0".equals(tag)) {
          return new ImageTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for icon_value_item is invalid. Received: " + tag);
      }
      // Id 135. The tag "layout/in_app_url_switch_component_layout_0" yields a
      // BaseUrlSettingsBinding.
      case  LAYOUT_INAPPURLSWITCHCOMPONENTLAYOUT: {
        if ("layout/in_app_url_switch_component_layout_0".equals(tag)) {
          return new BaseUrlSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for in_app_url_switch_component_layout is invalid. Received: " + tag);
      }
      // Id 136. The tag "layout/interview_cancelled_row_0" yields an InterviewItemBinding.
      case  LAYOUT_INTERVIEWCANCELLEDROW: {
        if ("layout/interview_cancelled_row_0".equals(tag)) {
          return new InterviewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_cancelled_row is invalid. Received: " + tag);
      }
      // Id 137. The tag "layout/interview_completed_row_0" yields an InterviewCellBinding.
      case  LAYOUT_INTERVIEWCOMPLETEDROW: {
        if ("layout/interview_completed_row_0".equals(tag)) {
          return new InterviewCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_completed_row is invalid. Received: " + tag);
      }
      // Id 138. The tag "layout/interview_confirmed_row_0" yields an InterviewItemBinding2.
      case  LAYOUT_INTERVIEWCONFIRMEDROW: {
        if ("layout/interview_confirmed_row_0".equals(tag)) {
          return new InterviewItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_confirmed_row is invalid. Received: " + tag);
      }
      // Id 139. The tag "layout/interview_detail_calendar_view_0" yields a
      // CalendarPrileTixBindingImpl.
      case  LAYOUT_INTERVIEWDETAILCALENDARVIEW: {
        if ("layout/interview_detail_calendar_view_0".equals(tag)) {
          return new CalendarPrileTixBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_detail_calendar_view is invalid. Received: " + tag);
      }
      // Id 140. The tag "layout/interview_detail_custom_calendar_item_0" yields a
      // SummaryRowBinding.
      case  LAYOUT_INTERVIEWDETAILCUSTOMCALENDARITEM: {
        if ("layout/interview_detail_custom_calendar_item_0".equals(tag)) {
          return new SummaryRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_detail_custom_calendar_item is invalid. Received: " + tag);
      }
      // Id 141. The tag "layout/interview_detail_custom_key_val_cell_0" yields an
      // AlvoViaCustomKeyValCellBinding.
      case  LAYOUT_INTERVIEWDETAILCUSTOMKEYVALCELL: {
        if ("layout/interview_detail_custom_key_val_cell_0".equals(tag)) {
          return new AlvoViaCustomKeyValCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_detail_custom_key_val_cell is invalid. Received: " + tag);
      }
      // Id 142. The tag "layout/interview_detail_fragment_0" yields an AlvoViaFragmentBinding.
      case  LAYOUT_INTERVIEWDETAILFRAGMENT: {
        if ("layout/interview_detail_fragment_0".equals(tag)) {
          return new AlvoViaFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_detail_fragment is invalid. Received: " + tag);
      }
      // Id 143. The tag "layout/interview_detail_horizontal_key_val_with_header_layout_0" yields
      // an AlvoViaHorizontalKeyValWithHeaderLayoutBinding.
      case  LAYOUT_INTERVIEWDETAILHORIZONTALKEYVALWITHHEADERLAYOUT: {
        if ("layout/interview_detail_horizontal_key_val_with_header_layout_0".equals(tag)) {
          return new AlvoViaHorizontalKeyValWithHeaderLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_detail_horizontal_key_val_with_header_layout is invalid. Received: " + tag);
      }
      // Id 144. The tag "layout/interview_detail_key_val_link_cell_0" yields an
      // AlvoViaKeyValLinkCellBinding2.
      case  LAYOUT_INTERVIEWDETAILKEYVALLINKCELL: {
        if ("layout/interview_detail_key_val_link_cell_0".equals(tag)) {
          return new AlvoViaKeyValLinkCellBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_detail_key_val_link_cell is invalid. Received: " + tag);
      }
      // Id 145. The tag "layout/interview_detail_time_slot_cell_0" yields a ClickableTextBinding.
      case  LAYOUT_INTERVIEWDETAILTIMESLOTCELL: {
        if ("layout/interview_detail_time_slot_cell_0".equals(tag)) {
          return new ClickableTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_detail_time_slot_cell is invalid. Received: " + tag);
      }
      // Id 146. The tag "layout/interview_editable_val_cell_0" yields a KeyValueBinding.
      case  LAYOUT_INTERVIEWEDITABLEVALCELL: {
        if ("layout/interview_editable_val_cell_0".equals(tag)) {
          return new KeyValueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_editable_val_cell is invalid. Received: " + tag);
      }
      // Id 147. The tag "layout/interview_header_view_0" yields a ProfileBinding, which differs
      // from the ProfileBindingImpl of id 265.
      case  LAYOUT_INTERVIEWHEADERVIEW: {
        if ("layout/interview_header_view_0".equals(tag)) {
          return new ProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_header_view is invalid. Received: " + tag);
      }
      // Id 148. The tag "layout/interview_help_tips_fragment_0" yields an
      // InterviewHelpTipsFragmentBinding.
      case  LAYOUT_INTERVIEWHELPTIPSFRAGMENT: {
        if ("layout/interview_help_tips_fragment_0".equals(tag)) {
          return new InterviewHelpTipsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_help_tips_fragment is invalid. Received: " + tag);
      }
      // Id 149. The tag "layout/interview_key_val_cell_0" yields a SectionHeaderBindingImpl.
      case  LAYOUT_INTERVIEWKEYVALCELL: {
        if ("layout/interview_key_val_cell_0".equals(tag)) {
          return new SectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_key_val_cell is invalid. Received: " + tag);
      }
      // Id 150, the last of band 2, since (150-1)/50 = 2. The tag "layout/interview_link_cell_0"
      // yields an InterviewLinkCellBinding2.
      case  LAYOUT_INTERVIEWLINKCELL: {
        if ("layout/interview_link_cell_0".equals(tag)) {
          return new InterviewLinkCellBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_link_cell is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId outside 101 to 150. Those are the only ids getDataBinder
    // routes here, and each of them has a case.
    return null;
  }

  /**
   * Builds the binding for internal ids 151 to 200, band (id-1)/50 = 3. One exact tag per case is
   * accepted, and a mismatched tag throws IllegalArgumentException with the received value in its
   * message.
   */
  private ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 151, band (151-1)/50 = 3. The tag "layout/interview_list_header_item_view_0" yields a
      // ClientLogoItemBinding.
      case  LAYOUT_INTERVIEWLISTHEADERITEMVIEW: {
        if ("layout/interview_list_header_item_view_0".equals(tag)) {
          return new ClientLogoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_list_header_item_view is invalid. Received: " + tag);
      }
      // Id 152. The tag "layout/interview_list_interview_method_item_view_0" yields an
      // InterviewListInterviewMethodItemViewBinding.
      case  LAYOUT_INTERVIEWLISTINTERVIEWMETHODITEMVIEW: {
        if ("layout/interview_list_interview_method_item_view_0".equals(tag)) {
          return new InterviewListInterviewMethodItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_list_interview_method_item_view is invalid. Received: " + tag);
      }
      // Id 153. The tag "layout/interview_list_item_layout_0" yields an
      // InterviewListItemLayoutBinding.
      case  LAYOUT_INTERVIEWLISTITEMLAYOUT: {
        if ("layout/interview_list_item_layout_0".equals(tag)) {
          return new InterviewListItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_list_item_layout is invalid. Received: " + tag);
      }
      // Id 154. The tag "layout/interview_multi_key_val_cell_0" yields a KeyValueCellBinding.
      case  LAYOUT_INTERVIEWMULTIKEYVALCELL: {
        if ("layout/interview_multi_key_val_cell_0".equals(tag)) {
          return new KeyValueCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_multi_key_val_cell is invalid. Received: " + tag);
      }
      // Id 155. The tag "layout/interview_pending_row_0" yields an InterviewPendingRowBinding2.
      case  LAYOUT_INTERVIEWPENDINGROW: {
        if ("layout/interview_pending_row_0".equals(tag)) {
          return new InterviewPendingRowBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for interview_pending_row is invalid. Received: " + tag);
      }
      // Id 156. The tag "layout/interviews_list_fragment_0" yields an InterviewsListBinding.
      case  LAYOUT_INTERVIEWSLISTFRAGMENT: {
        if ("layout/interviews_list_fragment_0".equals(tag)) {
          return new InterviewsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interviews_list_fragment is invalid. Received: " + tag);
      }
      // Id 157. The tag "layout/key_value_item_0" yields a KeyValueItemBinding2.
      case  LAYOUT_KEYVALUEITEM: {
        if ("layout/key_value_item_0".equals(tag)) {
          return new KeyValueItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for key_value_item is invalid. Received: " + tag);
      }
      // Id 158. The tag "layout/key_value_item_right_0" yields a TwoTextRowBinding.
      case  LAYOUT_KEYVALUEITEMRIGHT: {
        if ("layout/key_value_item_right_0".equals(tag)) {
          return new TwoTextRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for key_value_item_right is invalid. Received: " + tag);
      }
      // Id 159. The tag "layout/license_aggrement_fragment_0", spelled as the resource is, yields
      // a LicenseAggrementFragmentBinding.
      case  LAYOUT_LICENSEAGGREMENTFRAGMENT: {
        if ("layout/license_aggrement_fragment_0".equals(tag)) {
          return new LicenseAggrementFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for license_aggrement_fragment is invalid. Received: " + tag);
      }
      // Id 160. The tag "layout/localization_onboarding_dialog_0" yields a TitleBarBindingImpl.
      case  LAYOUT_LOCALIZATIONONBOARDINGDIALOG: {
        if ("layout/localization_onboarding_dialog_0".equals(tag)) {
          return new TitleBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for localization_onboarding_dialog is invalid. Received: " + tag);
      }
      // Id 161. The tag "layout/manage_interviews_date_header_row_0" yields a
      // ManageInterviewsDateHeaderRowBinding.
      case  LAYOUT_MANAGEINTERVIEWSDATEHEADERROW: {
        if ("layout/manage_interviews_date_header_row_0".equals(tag)) {
          return new ManageInterviewsDateHeaderRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for manage_interviews_date_header_row is invalid. Received: " + tag);
      }
      // Id 162. The tag "layout/manager_project_positions_list_item_0" yields a
      // GuidelineCellBinding2.
      case  LAYOUT_MANAGERPROJECTPOSITIONSLISTITEM: {
        if ("layout/manager_project_positions_list_item_0".equals(tag)) {
          return new GuidelineCellBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for manager_project_positions_list_item is invalid. Received: " + tag);
      }
      // Id 163. The tag "layout/manager_project_workers_recyclerview_item_0" yields a
      // ManagerSolvoZaRecyclerviewItemBinding.
      case  LAYOUT_MANAGERPROJECTWORKERSRECYCLERVIEWITEM: {
        if ("layout/manager_project_workers_recyclerview_item_0".equals(tag)) {
          return new ManagerSolvoZaRecyclerviewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for manager_project_workers_recyclerview_item is invalid. Received: " + tag);
      }
      // Id 164. The tag "layout/material_billing_line_header_row_0" yields a
      // BillingLineHeaderRowBinding.
      case  LAYOUT_MATERIALBILLINGLINEHEADERROW: {
        if ("layout/material_billing_line_header_row_0".equals(tag)) {
          return new BillingLineHeaderRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for material_billing_line_header_row is invalid. Received: " + tag);
      }
      // Id 165. The tag "layout/menu_footer_view_0" yields a MenuFooterViewBinding.
      case  LAYOUT_MENUFOOTERVIEW: {
        if ("layout/menu_footer_view_0".equals(tag)) {
          return new MenuFooterViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_footer_view is invalid. Received: " + tag);
      }
      // Id 166. The tag "layout/menu_header_view_0" yields a ContactCardBinding.
      case  LAYOUT_MENUHEADERVIEW: {
        if ("layout/menu_header_view_0".equals(tag)) {
          return new ContactCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_header_view is invalid. Received: " + tag);
      }
      // Id 167. The tag "layout/menu_item_view_0" yields a MenuItemViewBinding2.
      case  LAYOUT_MENUITEMVIEW: {
        if ("layout/menu_item_view_0".equals(tag)) {
          return new MenuItemViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_item_view is invalid. Received: " + tag);
      }
      // Id 168. The tag "layout/milestone_billing_line_header_row_0" yields a
      // MilestoneBillingLineBindingImpl.
      case  LAYOUT_MILESTONEBILLINGLINEHEADERROW: {
        if ("layout/milestone_billing_line_header_row_0".equals(tag)) {
          return new MilestoneBillingLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for milestone_billing_line_header_row is invalid. Received: " + tag);
      }
      // Id 169. The tag "layout/password_recovery_drop_down_item_cell_0" yields a
      // PasswordRecoveryDropDownItemCellBinding.
      case  LAYOUT_PASSWORDRECOVERYDROPDOWNITEMCELL: {
        if ("layout/password_recovery_drop_down_item_cell_0".equals(tag)) {
          return new PasswordRecoveryDropDownItemCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for password_recovery_drop_down_item_cell is invalid. Received: " + tag);
      }
      // Id 170. The tag "layout/password_recovery_re_authenticate_fragment_0" yields a
      // PasswordRecoveryReAuthenticateFragmentBinding.
      case  LAYOUT_PASSWORDRECOVERYREAUTHENTICATEFRAGMENT: {
        if ("layout/password_recovery_re_authenticate_fragment_0".equals(tag)) {
          return new PasswordRecoveryReAuthenticateFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for password_recovery_re_authenticate_fragment is invalid. Received: " + tag);
      }
      // Id 171. The tag "layout/password_recovery_register_fragment_0" yields a
      // VerificationCodeBinding. It differs from the registration fragment at id 173.
      case  LAYOUT_PASSWORDRECOVERYREGISTERFRAGMENT: {
        if ("layout/password_recovery_register_fragment_0".equals(tag)) {
          return new VerificationCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for password_recovery_register_fragment is invalid. Received: " + tag);
      }
      // Id 172. The tag "layout/password_recovery_registration_completion_fragment_0" yields a
      // PasswordRecoveryRegistrationCompletionFragmentBinding.
      case  LAYOUT_PASSWORDRECOVERYREGISTRATIONCOMPLETIONFRAGMENT: {
        if ("layout/password_recovery_registration_completion_fragment_0".equals(tag)) {
          return new PasswordRecoveryRegistrationCompletionFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for password_recovery_registration_completion_fragment is invalid. Received: " + tag);
      }
      // Id 173. The tag "layout/password_recovery_registration_fragment_0" yields a
      // PasswordRecoveryBindingImpl.
      case  LAYOUT_PASSWORDRECOVERYREGISTRATIONFRAGMENT: {
        if ("layout/password_recovery_registration_fragment_0".equals(tag)) {
          return new PasswordRecoveryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for password_recovery_registration_fragment is invalid. Received: " + tag);
      }
      // Id 174. The tag "layout/position_billing_line_header_row_0" yields a
      // PositionBillingLineBinding.
      case  LAYOUT_POSITIONBILLINGLINEHEADERROW: {
        if ("layout/position_billing_line_header_row_0".equals(tag)) {
          return new PositionBillingLineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for position_billing_line_header_row is invalid. Received: " + tag);
      }
      // Id 175. The tag "layout/professional_info_fragment_0" yields a ProfessionalInfoBinding.
      case  LAYOUT_PROFESSIONALINFOFRAGMENT: {
        if ("layout/professional_info_fragment_0".equals(tag)) {
          return new ProfessionalInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for professional_info_fragment is invalid. Received: " + tag);
      }
      // Id 176. The tag "layout/profile_footer_view_0" yields a ProfileFooterViewBinding2.
      case  LAYOUT_PROFILEFOOTERVIEW: {
        if ("layout/profile_footer_view_0".equals(tag)) {
          return new ProfileFooterViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_footer_view is invalid. Received: " + tag);
      }
      // Id 177. The tag "layout/profile_fragment_0" yields a FloatingActionRecyclerBinding.
      case  LAYOUT_PROFILEFRAGMENT: {
        if ("layout/profile_fragment_0".equals(tag)) {
          return new FloatingActionRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
      }
      // Id 178. The tag "layout/profile_header_view_0" yields a ProfileHeaderViewBinding.
      case  LAYOUT_PROFILEHEADERVIEW: {
        if ("layout/profile_header_view_0".equals(tag)) {
          return new ProfileHeaderViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_header_view is invalid. Received: " + tag);
      }
      // Id 179. The tag "layout/profile_item_view_0" yields a ProfileItemViewBinding2.
      case  LAYOUT_PROFILEITEMVIEW: {
        if ("layout/profile_item_view_0".equals(tag)) {
          return new ProfileItemViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_item_view is invalid. Received: " + tag);
      }
      // Id 180. The tag "layout/project_billing_history_fragment_0" yields a
      // TelvaRoHistoryFragmentBinding.
      case  LAYOUT_PROJECTBILLINGHISTORYFRAGMENT: {
        if ("layout/project_billing_history_fragment_0".equals(tag)) {
          return new TelvaRoHistoryFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for project_billing_history_fragment is invalid. Received: " + tag);
      }
      // Id 181. The tag "layout/project_billing_history_row_layout_0" yields a
      // BillingHistoryItemBinding.
      case  LAYOUT_PROJECTBILLINGHISTORYROWLAYOUT: {
        if ("layout/project_billing_history_row_layout_0".equals(tag)) {
          return new BillingHistoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for project_billing_history_row_layout is invalid. Received: " + tag);
      }
      // Id 182. The tag "layout/project_billing_key_val_cell_0" yields a TotalTaxesRowBinding.
      case  LAYOUT_PROJECTBILLINGKEYVALCELL: {
        if ("layout/project_billing_key_val_cell_0".equals(tag)) {
          return new TotalTaxesRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for project_billing_key_val_cell is invalid. Received: " + tag);
      }
      // Id 183. The tag "layout/project_billing_material_milestone_layout_0" yields a
      // BillingDetailBindingImpl.
      case  LAYOUT_PROJECTBILLINGMATERIALMILESTONELAYOUT: {
        if ("layout/project_billing_material_milestone_layout_0".equals(tag)) {
          return new BillingDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for project_billing_material_milestone_layout is invalid. Received: " + tag);
      }
      // Id 184. The tag "layout/project_billing_multi_key_val_cell_0" yields a
      // TelvaRoMultiKeyValCellBinding.
      case  LAYOUT_PROJECTBILLINGMULTIKEYVALCELL: {
        if ("layout/project_billing_multi_key_val_cell_0".equals(tag)) {
          return new TelvaRoMultiKeyValCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for project_billing_multi_key_val_cell is invalid. Received: " + tag);
      }
      // Id 185. The tag keeps the resource spelling "project_billng_details_fragment" and yields a
      // TelvaRoDetailBinding.
      case  LAYOUT_PROJECTBILLNGDETAILSFRAGMENT: {
        if ("layout/project_billng_details_fragment_0".equals(tag)) {
          return new TelvaRoDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for project_billng_details_fragment is invalid. Received: " + tag);
      }
      // Id 186. The tag "layout/project_engagement_list_row_0" yields an EngagementRowBindingImpl.
      case  LAYOUT_PROJECTENGAGEMENTLISTROW: {
        if ("layout/project_engagement_list_row_0".equals(tag)) {
          return new EngagementRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for project_engagement_list_row is invalid. Received: " + tag);
      }
      // Id 187. The tag "layout/project_worker_row_0" yields a ProjectWorkerRowBinding2.
      case  LAYOUT_PROJECTWORKERROW: {
        if ("layout/project_worker_row_0".equals(tag)) {
          return new ProjectWorkerRowBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for project_worker_row is invalid. Received: " + tag);
      }
      // Id 188. The tag "layout/propose_new_times_empty_row_0" yields a SuggestionBinding.
      case  LAYOUT_PROPOSENEWTIMESEMPTYROW: {
        if ("layout/propose_new_times_empty_row_0".equals(tag)) {
          return new SuggestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for propose_new_times_empty_row is invalid. Received: " + tag);
      }
      // Id 189. The tag "layout/propose_new_times_fragment_0" yields a SuggestionTimeBinding.
      case  LAYOUT_PROPOSENEWTIMESFRAGMENT: {
        if ("layout/propose_new_times_fragment_0".equals(tag)) {
          return new SuggestionTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for propose_new_times_fragment is invalid. Received: " + tag);
      }
      // Id 190. The tag "layout/proposed_new_time_slot_0" yields a ProposedTimeSlotCellBinding.
      case  LAYOUT_PROPOSEDNEWTIMESLOT: {
        if ("layout/proposed_new_time_slot_0".equals(tag)) {
          return new ProposedTimeSlotCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for proposed_new_time_slot is invalid. Received: " + tag);
      }
      // Id 191. The tag "layout/quote_detail_attachment_row_0" yields a
      // QuoteDetailAttachmentRowBinding2.
      case  LAYOUT_QUOTEDETAILATTACHMENTROW: {
        if ("layout/quote_detail_attachment_row_0".equals(tag)) {
          return new QuoteDetailAttachmentRowBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_attachment_row is invalid. Received: " + tag);
      }
      // Id 192. The tag "layout/quote_detail_deliverable_layout_0" yields a
      // QuoteDetailDeliverableLayoutBinding.
      case  LAYOUT_QUOTEDETAILDELIVERABLELAYOUT: {
        if ("layout/quote_detail_deliverable_layout_0".equals(tag)) {
          return new QuoteDetailDeliverableLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_deliverable_layout is invalid. Received: " + tag);
      }
      // Id 193. The tag "layout/quote_detail_fragment_0" yields a QuoteDetailFragmentBinding.
      case  LAYOUT_QUOTEDETAILFRAGMENT: {
        if ("layout/quote_detail_fragment_0".equals(tag)) {
          return new QuoteDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_fragment is invalid. Received: " + tag);
      }
      // Id 194. The tag "layout/quote_detail_header_view_0" yields an EstimatedBudgetBinding.
      case  LAYOUT_QUOTEDETAILHEADERVIEW: {
        if ("layout/quote_detail_header_view_0".equals(tag)) {
          return new EstimatedBudgetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_header_view is invalid. Received: " + tag);
      }
      // Id 195. The tag "layout/quote_detail_key_val_cell_0" yields a GuidelinePaddingBinding.
      case  LAYOUT_QUOTEDETAILKEYVALCELL: {
        if ("layout/quote_detail_key_val_cell_0".equals(tag)) {
          return new GuidelinePaddingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_key_val_cell is invalid. Received: " + tag);
      }
      // Id 196. The tag "layout/quote_detail_link_cell_0" yields a CollapsibleRowBindingImpl.
      case  LAYOUT_QUOTEDETAILLINKCELL: {
        if ("layout/quote_detail_link_cell_0".equals(tag)) {
          return new CollapsibleRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_link_cell is invalid. Received: " + tag);
      }
      // Id 197. The tag "layout/quote_detail_material_layout_0" yields a
      // QuoteDetailMaterialLayoutBinding.
      case  LAYOUT_QUOTEDETAILMATERIALLAYOUT: {
        if ("layout/quote_detail_material_layout_0".equals(tag)) {
          return new QuoteDetailMaterialLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_material_layout is invalid. Received: " + tag);
      }
      // Id 198. The tag "layout/quote_detail_milestone_layout_0" yields a BillingSummaryBinding.
      case  LAYOUT_QUOTEDETAILMILESTONELAYOUT: {
        if ("layout/quote_detail_milestone_layout_0".equals(tag)) {
          return new BillingSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_milestone_layout is invalid. Received: " + tag);
      }
      // Id 199. The tag "layout/quote_detail_multi_key_val_cell_0" yields a GuidelineBindingImpl.
      case  LAYOUT_QUOTEDETAILMULTIKEYVALCELL: {
        if ("layout/quote_detail_multi_key_val_cell_0".equals(tag)) {
          return new GuidelineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_multi_key_val_cell is invalid. Received: " + tag);
      }
      // Id 200, the last of band 3, since (200-1)/50 = 3. The tag
      // "layout/quote_detail_position_cell_0" yields a TimecardBinding.
      case  LAYOUT_QUOTEDETAILPOSITIONCELL: {
        if ("layout/quote_detail_position_cell_0".equals(tag)) {
          return new TimecardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_position_cell is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case here. The ids 151 to 200 that getDataBinder
    // routes here are all covered above.
    return null;
  }

  /**
   * Builds the binding for internal ids 201 to 250, band (id-1)/50 = 4. Each case either returns a
   * new binding for its one accepted tag or throws IllegalArgumentException naming the layout and
   * the received tag.
   */
  private ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 201, band (201-1)/50 = 4. The tag "layout/quote_detail_section_header_0" yields a
      // ResetPasswordTextBindingImpl.
      case  LAYOUT_QUOTEDETAILSECTIONHEADER: {
        if ("layout/quote_detail_section_header_0".equals(tag)) {
          return new ResetPasswordTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_section_header is invalid. Received: " + tag);
      }
      // Id 202. The tag "layout/quote_detail_table_header_supplier_0" yields a
      // GuidelineTextBinding.
      case  LAYOUT_QUOTEDETAILTABLEHEADERSUPPLIER: {
        if ("layout/quote_detail_table_header_supplier_0".equals(tag)) {
          return new GuidelineTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_table_header_supplier is invalid. Received: " + tag);
      }
      // Id 203. The tag "layout/quote_detail_table_multi_values_cell_0" yields a
      // ConstraintTableBinding.
      case  LAYOUT_QUOTEDETAILTABLEMULTIVALUESCELL: {
        if ("layout/quote_detail_table_multi_values_cell_0".equals(tag)) {
          return new ConstraintTableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_table_multi_values_cell is invalid. Received: " + tag);
      }
      // Id 204. The tag "layout/quote_detail_table_single_row_cell_0" yields a
      // QuoteDetailTableSingleRowCellBinding2.
      case  LAYOUT_QUOTEDETAILTABLESINGLEROWCELL: {
        if ("layout/quote_detail_table_single_row_cell_0".equals(tag)) {
          return new QuoteDetailTableSingleRowCellBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_detail_table_single_row_cell is invalid. Received: " + tag);
      }
      // Id 205. The tag "layout/quote_proposed_scope_of_work_0" yields a
      // QuoteProposedScopeOfWorkBinding.
      case  LAYOUT_QUOTEPROPOSEDSCOPEOFWORK: {
        if ("layout/quote_proposed_scope_of_work_0".equals(tag)) {
          return new QuoteProposedScopeOfWorkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quote_proposed_scope_of_work is invalid. Received: " + tag);
      }
      // Id 206. The tag "layout/recent_search_header_row_0" yields a
      // RecentSearchHeaderRowBinding2.
      case  LAYOUT_RECENTSEARCHHEADERROW: {
        if ("layout/recent_search_header_row_0".equals(tag)) {
          return new RecentSearchHeaderRowBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for recent_search_header_row is invalid. Received: " + tag);
      }
      // Id 207. The tag "layout/recent_search_row_0" yields a CancelTimerBinding.
      case  LAYOUT_RECENTSEARCHROW: {
        if ("layout/recent_search_row_0".equals(tag)) {
          return new CancelTimerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recent_search_row is invalid. Received: " + tag);
      }
      // Id 208. The tag "layout/rejection_reason_cell_0" yields a RejectReasonItemBinding.
      case  LAYOUT_REJECTIONREASONCELL: {
        if ("layout/rejection_reason_cell_0".equals(tag)) {
          return new RejectReasonItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rejection_reason_cell is invalid. Received: " + tag);
      }
      // Id 209. The tag "layout/rejection_reason_drop_down_cell_0" yields a
      // RejectReasonBindingImpl.
      case  LAYOUT_REJECTIONREASONDROPDOWNCELL: {
        if ("layout/rejection_reason_drop_down_cell_0".equals(tag)) {
          return new RejectReasonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rejection_reason_drop_down_cell is invalid. Received: " + tag);
      }
      // Id 210. The tag "layout/rejection_reason_fragment_0" yields a
      // RejectionReasonFragmentBinding.
      case  LAYOUT_REJECTIONREASONFRAGMENT: {
        if ("layout/rejection_reason_fragment_0".equals(tag)) {
          return new RejectionReasonFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rejection_reason_fragment is invalid. Received: " + tag);
      }
      // Id 211. The tag "layout/req_opt_out_dialog_fragment_0", with underscores in "opt_out",
      // yields a ReqOptOutBinding.
      case  LAYOUT_REQOPTOUTDIALOGFRAGMENT: {
        if ("layout/req_opt_out_dialog_fragment_0".equals(tag)) {
          return new ReqOptOutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for req_opt_out_dialog_fragment is invalid. Received: " + tag);
      }
      // Id 212. The tag "layout/req_optout_dialog_view_0", with "optout" as one word, yields a
      // ReqOptoutDialogViewBinding.
      case  LAYOUT_REQOPTOUTDIALOGVIEW: {
        if ("layout/req_optout_dialog_view_0".equals(tag)) {
          return new ReqOptoutDialogViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for req_optout_dialog_view is invalid. Received: " + tag);
      }
      // Id 213. The tag "layout/req_optout_reason_view_0" yields a ReasonListBinding.
      case  LAYOUT_REQOPTOUTREASONVIEW: {
        if ("layout/req_optout_reason_view_0".equals(tag)) {
          return new ReasonListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for req_optout_reason_view is invalid. Received: " + tag);
      }
      // Id 214. The tag "layout/req_progress_dialog_view_0" yields a ProgressOverlayBinding.
      case  LAYOUT_REQPROGRESSDIALOGVIEW: {
        if ("layout/req_progress_dialog_view_0".equals(tag)) {
          return new ProgressOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for req_progress_dialog_view is invalid. Received: " + tag);
      }
      // Id 215. The tag "layout/request_attachment_row_0" yields a LeftImageRowBinding.
      case  LAYOUT_REQUESTATTACHMENTROW: {
        if ("layout/request_attachment_row_0".equals(tag)) {
          return new LeftImageRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for request_attachment_row is invalid. Received: " + tag);
      }
      // Id 216. The tag "layout/request_detail_fragment_0" yields a RequestRecyclerBinding.
      case  LAYOUT_REQUESTDETAILFRAGMENT: {
        if ("layout/request_detail_fragment_0".equals(tag)) {
          return new RequestRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for request_detail_fragment is invalid. Received: " + tag);
      }
      // Id 217. The tag "layout/request_detail_header_view_0" yields a RequestDetailsBinding.
      case  LAYOUT_REQUESTDETAILHEADERVIEW: {
        if ("layout/request_detail_header_view_0".equals(tag)) {
          return new RequestDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for request_detail_header_view is invalid. Received: " + tag);
      }
      // Id 218. The tag "layout/request_detail_key_val_cell_0" yields a
      // SearchResultRowBindingImpl.
      case  LAYOUT_REQUESTDETAILKEYVALCELL: {
        if ("layout/request_detail_key_val_cell_0".equals(tag)) {
          return new SearchResultRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for request_detail_key_val_cell is invalid. Received: " + tag);
      }
      // Id 219. The tag "layout/request_detail_link_cell_0" yields a RequestDetailLinkCellBinding.
      case  LAYOUT_REQUESTDETAILLINKCELL: {
        if ("layout/request_detail_link_cell_0".equals(tag)) {
          return new RequestDetailLinkCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for request_detail_link_cell is invalid. Received: " + tag);
      }
      // Id 220. The tag "layout/request_detail_multi_key_val_cell_0" yields a
      // RequestDetailMultiKeyValCellBinding.
      case  LAYOUT_REQUESTDETAILMULTIKEYVALCELL: {
        if ("layout/request_detail_multi_key_val_cell_0".equals(tag)) {
          return new RequestDetailMultiKeyValCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for request_detail_multi_key_val_cell is invalid. Received: " + tag);
      }
      // Id 221. The tag "layout/request_detail_multi_key_val_link_cell_0" yields a
      // BillingKeyValueCellBinding.
      case  LAYOUT_REQUESTDETAILMULTIKEYVALLINKCELL: {
        if ("layout/request_detail_multi_key_val_link_cell_0".equals(tag)) {
          return new BillingKeyValueCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for request_detail_multi_key_val_link_cell is invalid. Received: " + tag);
      }
      // Id 222. The tag "layout/request_detail_optout_banner_view_0" yields a SpannedTextBinding.
      case  LAYOUT_REQUESTDETAILOPTOUTBANNERVIEW: {
        if ("layout/request_detail_optout_banner_view_0".equals(tag)) {
          return new SpannedTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for request_detail_optout_banner_view is invalid. Received: " + tag);
      }
      // Id 223. The tag "layout/request_detail_optout_link_view_0" yields a
      // RequestDetailOptoutLinkViewBinding.
      case  LAYOUT_REQUESTDETAILOPTOUTLINKVIEW: {
        if ("layout/request_detail_optout_link_view_0".equals(tag)) {
          return new RequestDetailOptoutLinkViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for request_detail_optout_link_view is invalid. Received: " + tag);
      }
      // Id 224. The tag "layout/requests_fragment_0" yields an EmptyStateRefreshBinding.
      case  LAYOUT_REQUESTSFRAGMENT: {
        if ("layout/requests_fragment_0".equals(tag)) {
          return new EmptyStateRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for requests_fragment is invalid. Received: " + tag);
      }
      // Id 225. The tag "layout/requests_row_0" yields a RequestsRowBinding2.
      case  LAYOUT_REQUESTSROW: {
        if ("layout/requests_row_0".equals(tag)) {
          return new RequestsRowBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for requests_row is invalid. Received: " + tag);
      }
      // Id 226. The tag "layout/reset_password_fragment_0" yields a TextFieldFormBinding.
      case  LAYOUT_RESETPASSWORDFRAGMENT: {
        if ("layout/reset_password_fragment_0".equals(tag)) {
          return new TextFieldFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for reset_password_fragment is invalid. Received: " + tag);
      }
      // Id 227. The tag "layout/revision_work_flow_item_0" yields a RevisionLabelBinding.
      case  LAYOUT_REVISIONWORKFLOWITEM: {
        if ("layout/revision_work_flow_item_0".equals(tag)) {
          return new RevisionLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for revision_work_flow_item is invalid. Received: " + tag);
      }
      // Id 228. The tag "layout/search_candidate_layout_0" yields a SearchCandidateRowBinding.
      case  LAYOUT_SEARCHCANDIDATELAYOUT: {
        if ("layout/search_candidate_layout_0".equals(tag)) {
          return new SearchCandidateRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_candidate_layout is invalid. Received: " + tag);
      }
      // Id 229. The tag "layout/search_client_turned_off_row_0" yields a
      // SearchClientTurnedOffRowBinding2.
      case  LAYOUT_SEARCHCLIENTTURNEDOFFROW: {
        if ("layout/search_client_turned_off_row_0".equals(tag)) {
          return new SearchClientTurnedOffRowBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for search_client_turned_off_row is invalid. Received: " + tag);
      }
      // Id 230. The tag "layout/search_fragment_0" yields a SearchScreenBinding.
      case  LAYOUT_SEARCHFRAGMENT: {
        if ("layout/search_fragment_0".equals(tag)) {
          return new SearchScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
      }
      // Id 231. The tag "layout/search_initial_row_0" yields a SearchInitialRowBinding2.
      case  LAYOUT_SEARCHINITIALROW: {
        if ("layout/search_initial_row_0".equals(tag)) {
          return new SearchInitialRowBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for search_initial_row is invalid. Received: " + tag);
      }
      // Id 232. The tag "layout/search_result_fragment_0" yields a SearchResultsBinding2.
      case  LAYOUT_SEARCHRESULTFRAGMENT: {
        if ("layout/search_result_fragment_0".equals(tag)) {
          return new SearchResultsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for search_result_fragment is invalid. Received: " + tag);
      }
      // Id 233. The tag "layout/search_result_row_0" yields a SearchDetailBinding.
      case  LAYOUT_SEARCHRESULTROW: {
        if ("layout/search_result_row_0".equals(tag)) {
          return new SearchDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_result_row is invalid. Received: " + tag);
      }
      // Id 234. The tag "layout/search_result_see_all_candidate_item_row_0" yields a
      // SearchItemBinding, while id 237 gets the separate SearchItemBindingImpl.
      case  LAYOUT_SEARCHRESULTSEEALLCANDIDATEITEMROW: {
        if ("layout/search_result_see_all_candidate_item_row_0".equals(tag)) {
          return new SearchItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_result_see_all_candidate_item_row is invalid. Received: " + tag);
      }
      // Id 235. The tag "layout/search_result_see_all_header_row_0" yields a
      // SearchResultSeeAllHeaderRowBinding.
      case  LAYOUT_SEARCHRESULTSEEALLHEADERROW: {
        if ("layout/search_result_see_all_header_row_0".equals(tag)) {
          return new SearchResultSeeAllHeaderRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_result_see_all_header_row is invalid. Received: " + tag);
      }
      // Id 236. The tag "layout/search_result_see_all_item_row_0" yields an ArrowRowBinding.
      case  LAYOUT_SEARCHRESULTSEEALLITEMROW: {
        if ("layout/search_result_see_all_item_row_0".equals(tag)) {
          return new ArrowRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_result_see_all_item_row is invalid. Received: " + tag);
      }
      // Id 237. The tag "layout/search_see_all_candidate_results_row_0" yields a
      // SearchItemBindingImpl.
      case  LAYOUT_SEARCHSEEALLCANDIDATERESULTSROW: {
        if ("layout/search_see_all_candidate_results_row_0".equals(tag)) {
          return new SearchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_see_all_candidate_results_row is invalid. Received: " + tag);
      }
      // Id 238. The tag "layout/search_see_all_results_row_0" yields an ExpenseItemBinding.
      case  LAYOUT_SEARCHSEEALLRESULTSROW: {
        if ("layout/search_see_all_results_row_0".equals(tag)) {
          return new ExpenseItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_see_all_results_row is invalid. Received: " + tag);
      }
      // Id 239. The tag "layout/security_questions_fragment_0" yields a
      // SecurityQuestionsFragmentBinding.
      case  LAYOUT_SECURITYQUESTIONSFRAGMENT: {
        if ("layout/security_questions_fragment_0".equals(tag)) {
          return new SecurityQuestionsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for security_questions_fragment is invalid. Received: " + tag);
      }
      // Id 240. The tag "layout/select_country_drop_down_item_0" yields a
      // SelectCountryDropDownItemBindingImpl.
      case  LAYOUT_SELECTCOUNTRYDROPDOWNITEM: {
        if ("layout/select_country_drop_down_item_0".equals(tag)) {
          return new SelectCountryDropDownItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_country_drop_down_item is invalid. Received: " + tag);
      }
      // Id 241. The tag keeps the resource spelling "sequrity_questions_list_fragment" and yields
      // a WithdrawReasonBinding.
      case  LAYOUT_SEQURITYQUESTIONSLISTFRAGMENT: {
        if ("layout/sequrity_questions_list_fragment_0".equals(tag)) {
          return new WithdrawReasonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sequrity_questions_list_fragment is invalid. Received: " + tag);
      }
      // Id 242. The tag "layout/settings_fragment_0" yields a SettingsBinding.
      case  LAYOUT_SETTINGSFRAGMENT: {
        if ("layout/settings_fragment_0".equals(tag)) {
          return new SettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
      }
      // Id 243. The tag "layout/settings_notification_header_view_0" yields a
      // ToolTipOptionBindingImpl.
      case  LAYOUT_SETTINGSNOTIFICATIONHEADERVIEW: {
        if ("layout/settings_notification_header_view_0".equals(tag)) {
          return new ToolTipOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_notification_header_view is invalid. Received: " + tag);
      }
      // Id 244. The tag "layout/settings_notification_item_view_0" yields a
      // SettingsNotificationItemViewBinding.
      case  LAYOUT_SETTINGSNOTIFICATIONITEMVIEW: {
        if ("layout/settings_notification_item_view_0".equals(tag)) {
          return new SettingsNotificationItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_notification_item_view is invalid. Received: " + tag);
      }
      // Id 245. The tag "layout/settings_security_header_view_0" yields a
      // SettingsSecurityHeaderViewBinding.
      case  LAYOUT_SETTINGSSECURITYHEADERVIEW: {
        if ("layout/settings_security_header_view_0".equals(tag)) {
          return new SettingsSecurityHeaderViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_security_header_view is invalid. Received: " + tag);
      }
      // Id 246. The tag "layout/settings_security_item_view_0" yields a RowBinding.
      case  LAYOUT_SETTINGSSECURITYITEMVIEW: {
        if ("layout/settings_security_item_view_0".equals(tag)) {
          return new RowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_security_item_view is invalid. Received: " + tag);
      }
      // Id 247. The tag "layout/soft_update_card_layout_0" yields an UpdateItemBinding2, separate
      // from the UpdateItemBinding of id 123.
      case  LAYOUT_SOFTUPDATECARDLAYOUT: {
        if ("layout/soft_update_card_layout_0".equals(tag)) {
          return new UpdateItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for soft_update_card_layout is invalid. Received: " + tag);
      }
      // Id 248. The tag "layout/sort_dialog_fragment_0" yields a SortDialogBinding.
      case  LAYOUT_SORTDIALOGFRAGMENT: {
        if ("layout/sort_dialog_fragment_0".equals(tag)) {
          return new SortDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sort_dialog_fragment is invalid. Received: " + tag);
      }
      // Id 249. The tag "layout/sort_item_view_0" yields a RadioRowBinding.
      case  LAYOUT_SORTITEMVIEW: {
        if ("layout/sort_item_view_0".equals(tag)) {
          return new RadioRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sort_item_view is invalid. Received: " + tag);
      }
      // Id 250, the last of band 4, since (250-1)/50 = 4. The tag
      // "layout/staffing_engagement_list_row_0" yields a StaffingEngagementListRowBinding.
      case  LAYOUT_STAFFINGENGAGEMENTLISTROW: {
        if ("layout/staffing_engagement_list_row_0".equals(tag)) {
          return new StaffingEngagementListRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for staffing_engagement_list_row is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId this switch lacks. Ids 201 to 250 each have a case above.
    return null;
  }

  /**
   * Builds the binding for internal ids 251 to 267. getDataBinder routes any id with (id-1)/50 = 5
   * here, but the table only holds ids up to 267, so this band has 17 cases instead of 50. The tag
   * rules match the other helpers.
   */
  private ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 251, band (251-1)/50 = 5. The tag "layout/submitted_candidate_card_item_0" yields a
      // SubmittedCandidateBinding.
      case  LAYOUT_SUBMITTEDCANDIDATECARDITEM: {
        if ("layout/submitted_candidate_card_item_0".equals(tag)) {
          return new SubmittedCandidateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for submitted_candidate_card_item is invalid. Received: " + tag);
      }
      // Id 252. The tag "layout/submitted_candidate_list_fragment_0" yields a
      // SubmittedListBinding.
      case  LAYOUT_SUBMITTEDCANDIDATELISTFRAGMENT: {
        if ("layout/submitted_candidate_list_fragment_0".equals(tag)) {
          return new SubmittedListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for submitted_candidate_list_fragment is invalid. Received: " + tag);
      }
      // Id 253. The tag "layout/suggestive_search_dialog_fragment_0" yields a SearchListBinding.
      case  LAYOUT_SUGGESTIVESEARCHDIALOGFRAGMENT: {
        if ("layout/suggestive_search_dialog_fragment_0".equals(tag)) {
          return new SearchListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for suggestive_search_dialog_fragment is invalid. Received: " + tag);
      }
      // Id 254. The tag "layout/suggestive_search_result_row_layout_0" yields a
      // SearchResultItemBinding.
      case  LAYOUT_SUGGESTIVESEARCHRESULTROWLAYOUT: {
        if ("layout/suggestive_search_result_row_layout_0".equals(tag)) {
          return new SearchResultItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for suggestive_search_result_row_layout is invalid. Received: " + tag);
      }
      // Id 255. The tag "layout/tool_tip_dialog_fragment_0" yields a ToolTipOptionsBinding.
      case  LAYOUT_TOOLTIPDIALOGFRAGMENT: {
        if ("layout/tool_tip_dialog_fragment_0".equals(tag)) {
          return new ToolTipOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tool_tip_dialog_fragment is invalid. Received: " + tag);
      }
      // Id 256. The tag "layout/tool_tip_dialog_option_view_0" yields a ToolTipOptionBinding2.
      case  LAYOUT_TOOLTIPDIALOGOPTIONVIEW: {
        if ("layout/tool_tip_dialog_option_view_0".equals(tag)) {
          return new ToolTipOptionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for tool_tip_dialog_option_view is invalid. Received: " + tag);
      }
      // Id 257. The tag "layout/violation_dialog_fragment_0" yields a WorkerProfileEditBinding.
      case  LAYOUT_VIOLATIONDIALOGFRAGMENT: {
        if ("layout/violation_dialog_fragment_0".equals(tag)) {
          return new WorkerProfileEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for violation_dialog_fragment is invalid. Received: " + tag);
      }
      // Id 258. The tag "layout/web_only_client_item_row_0" yields a BillingTitleBinding.
      case  LAYOUT_WEBONLYCLIENTITEMROW: {
        if ("layout/web_only_client_item_row_0".equals(tag)) {
          return new BillingTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for web_only_client_item_row is invalid. Received: " + tag);
      }
      // Id 259. The tag "layout/web_only_clients_message_fragment_0" yields a ClientItemBinding.
      case  LAYOUT_WEBONLYCLIENTSMESSAGEFRAGMENT: {
        if ("layout/web_only_clients_message_fragment_0".equals(tag)) {
          return new ClientItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for web_only_clients_message_fragment is invalid. Received: " + tag);
      }
      // Id 260. The tag "layout/worker_diversity_header_0" yields a
      // WorkerDiversityQuestionBinding2.
      case  LAYOUT_WORKERDIVERSITYHEADER: {
        if ("layout/worker_diversity_header_0".equals(tag)) {
          return new WorkerDiversityQuestionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for worker_diversity_header is invalid. Received: " + tag);
      }
      // Id 261. The tag "layout/worker_diversity_option_item_0" yields a
      // QuestionnaireOptionBinding.
      case  LAYOUT_WORKERDIVERSITYOPTIONITEM: {
        if ("layout/worker_diversity_option_item_0".equals(tag)) {
          return new QuestionnaireOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for worker_diversity_option_item is invalid. Received: " + tag);
      }
      // Id 262. The tag "layout/worker_diversity_question_header_0" yields a
      // CandidateDetailBinding2.
      case  LAYOUT_WORKERDIVERSITYQUESTIONHEADER: {
        if ("layout/worker_diversity_question_header_0".equals(tag)) {
          return new CandidateDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for worker_diversity_question_header is invalid. Received: " + tag);
      }
      // Id 263. The tag "layout/worker_diversity_questionnaire_question_layout_item_0" yields a
      // WorkerDiversityQuestionBinding.
      case  LAYOUT_WORKERDIVERSITYQUESTIONNAIREQUESTIONLAYOUTITEM: {
        if ("layout/worker_diversity_questionnaire_question_layout_item_0".equals(tag)) {
          return new WorkerDiversityQuestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for worker_diversity_questionnaire_question_layout_item is invalid. Received: " + tag);
      }
      // Id 264. The tag "layout/worker_diversity_tracking_footer_0" yields a
      // QuestionnaireFooterBindingImpl.
      case  LAYOUT_WORKERDIVERSITYTRACKINGFOOTER: {
        if ("layout/worker_diversity_tracking_footer_0".equals(tag)) {
          return new QuestionnaireFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for worker_diversity_tracking_footer is invalid. Received: " + tag);
      }
      // Id 265. The tag "layout/worker_profile_fragment_0" yields a ProfileBindingImpl.
      case  LAYOUT_WORKERPROFILEFRAGMENT: {
        if ("layout/worker_profile_fragment_0".equals(tag)) {
          return new ProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for worker_profile_fragment is invalid. Received: " + tag);
      }
      // Id 266. The tag "layout/worker_profile_information_item_0" yields an IconTextRowBinding.
      case  LAYOUT_WORKERPROFILEINFORMATIONITEM: {
        if ("layout/worker_profile_information_item_0".equals(tag)) {
          return new IconTextRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for worker_profile_information_item is invalid. Received: " + tag);
      }
      // Id 267, the highest internal id, since (267-1)/50 = 5. The tag
      // "layout/worker_settings_fragment_0" yields a NotificationSettingsBinding.
      case  LAYOUT_WORKERSETTINGSFRAGMENT: {
        if ("layout/worker_settings_fragment_0".equals(tag)) {
          return new NotificationSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for worker_settings_fragment is invalid. Received: " + tag);
      }
    }
    // An id from 268 to 300 would also map to band 5 and end here with null.
    // INTERNAL_LAYOUT_ID_LOOKUP never produces such an id, so getDataBinder does not reach this
    // line.
    return null;
  }

  /**
   * Turns an inflated root view and its layout resource id into a binding. The resource id is
   * mapped to an internal id first, and an unlisted id returns null without touching the view. A
   * listed id needs a non-null view tag and is then routed to one of six helpers by band. Example:
   * R.layout.home_fragment maps to 133, and (133-1)/50 = 2, so internalGetViewDataBinding2 checks
   * for "layout/home_fragment_0" and returns a FilterBannerBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a resource id that was never put, which is why no LAYOUT_
    // constant is 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the tag check entirely and reach the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read once and handed to the helper, which compares it against its one expected
      // string.
      final Object tag = view.getTag();
      // A listed layout with no tag cannot be matched to any case, so this check fails early with
      // a RuntimeException before any helper runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups ids by fifty: 1 to 50 give 0, 51 to 100 give 1, and so on up to
      // 251 to 267, which give 5. Each helper holds one group, so no single switch holds more than
      // fifty cases.
      switch((localizedLayoutId-1)/50) {
        // Band 0 covers ids 1 to 50. For example, id 50 gives (50-1)/50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Band 1 covers ids 51 to 100.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Band 2 covers ids 101 to 150.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Band 3 covers ids 151 to 200.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        // Band 4 covers ids 201 to 250.
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
        // Band 5 covers ids 251 to 267. For example, 267 gives (267-1)/50 = 5.
        case 5: {
          return internalGetViewDataBinding5(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for a layout id absent from INTERNAL_LAYOUT_ID_LOOKUP. Every listed id lands in
    // bands 0 to 5, each of which returns or throws inside its helper.
    return null;
  }

  /**
   * Counterpart for a layout whose root is a set of views. Null or empty input returns null at
   * once. A listed layout still needs a tag on the first view, but the switch below has no cases,
   * so every call that passes the tag check returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking length before reading views[0] means an empty array never causes an
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view method, where 0 means the layout is not listed.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. Tags on the other views are not examined here.
      final Object tag = views[0].getTag();
      // Same null-tag rule as the single-view path: a listed layout without a tag throws a
      // RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The same band number is computed, but no band has a case, so control falls through to
      // return null.
      switch((localizedLayoutId-1)/50) {
      }
    }
    // Every path that gets past the checks above ends here with null.
    return null;
  }

  /**
   * Reverses the tag check by mapping a tag string such as "layout/home_fragment_0" to
   * R.layout.home_fragment. A null tag, or any string not in InnerLayoutIdLookup, gives 0, which
   * matches the "not found" value used by INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the lookup means a null tag never triggers the loading of
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys initializes InnerLayoutIdLookup and fills its map, and later calls
    // reuse it. HashMap.get returns null for a missing key such as "layout/home_fragment_1".
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Testing for null before unboxing avoids the NullPointerException that unboxing a null
    // Integer would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric binding-variable id to its name from InnerBrLookup. For example, 133 gives
   * "viewModel" and 0 gives "_all". Any id outside 0 to 136 gives null, because SparseArray.get
   * returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and runs its static block, and later calls read the same
    // table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the further mappers returned alongside this one: the base-adapters mapper and the
   * com.obrano.wandcore mapper. Each call builds new instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the two mappers added below. A new list and new mapper instances are built
    // on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obrano.wandcore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table in a nested static class. Java initializes such a class on its
   * first active use, so the 137 puts run when convertBrIdToString is first called rather than
   * when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 137 matches the puts below, which use ids 0 through 136 once each.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(137);

    static {
      // Id 0 maps to "_all". Every other name follows at ids 1 through 136, with no gaps.
      sKeys.put(0, "_all");
      sKeys.put(1, "addCandidateCustomFieldDrillDownItemVM");
      sKeys.put(2, "addCandidateCustomFieldDrillDownMainCellVM");
      sKeys.put(3, "addCandidateCustomFieldRadioButtonVM");
      sKeys.put(4, "addCandidateCustomFieldSuggestiveSearchVM");
      sKeys.put(5, "addCandidateFamilyMemberCellVM");
      sKeys.put(6, "addCandidateFamilyMemberMainCellVM");
      sKeys.put(7, "addCandidateFinancialRowVM");
      sKeys.put(8, "addCandidateKeyValRowVM");
      sKeys.put(9, "addCandidateKeyWithEditableValVM");
      sKeys.put(10, "addCandidateKeyWithRadioSelectorValVM");
      sKeys.put(11, "addCandidateMultiSelectCustomFieldCellViewModel");
      sKeys.put(12, "addCandidateMultirateSectionHeaderVM");
      sKeys.put(13, "addCandidatePrevEmpOrContractorCellViewModel");
      sKeys.put(14, "addCandidateSubContractorVM");
      sKeys.put(15, "addCandidateSubmitButtonVM");
      sKeys.put(16, "addCandidateVM");
      sKeys.put(17, "additionalInformationViewModel");
      sKeys.put(18, "allowMultipleCFValues");
      sKeys.put(19, "appUpdateCardViewModel");
      sKeys.put(20, "attachmentEngVM");
      sKeys.put(21, "attachmentVM");
      sKeys.put(22, "attachmentViewerViewModel");
      sKeys.put(23, "baseInterviewsListingViewModel");
      sKeys.put(24, "basePagerViewModel");
      sKeys.put(25, "baseViewModel");
      sKeys.put(26, "billingInformationViewModel");
      sKeys.put(27, "calendar");
      sKeys.put(28, "cancelledInterviewVM");
      sKeys.put(29, "candidateModel");
      sKeys.put(30, "candidateProfile");
      sKeys.put(31, "candidateProfileViewModel");
      sKeys.put(32, "candidateViewModel");
      sKeys.put(33, "candidateWithdrawalVM");
      sKeys.put(34, "clientsTurnedOffMessageCardViewModel");
      sKeys.put(35, "completedInterviewVM");
      sKeys.put(36, "confirmedInterviewViewModel");
      sKeys.put(37, "currency");
      sKeys.put(38, "customAlertDialogData");
      sKeys.put(39, "customKeyVal");
      sKeys.put(40, "data");
      sKeys.put(41, "dateHeaderVM");
      sKeys.put(42, "drillDownItemVM");
      sKeys.put(43, "drillDownVM");
      sKeys.put(44, "emptyRowVM");
      sKeys.put(45, "endDateCellVM");
      sKeys.put(46, "expenseBillVM");
      sKeys.put(47, "expenseCardViewModel");
      sKeys.put(48, "expenseDetailVM");
      sKeys.put(49, "expenseEngagementVM");
      sKeys.put(50, "expenseHeaderVM");
      sKeys.put(51, "expenseStartEndKeyValueRowVM");
      sKeys.put(52, "expenseStartKeyValueRowVM");
      sKeys.put(53, "feedbackVM");
      sKeys.put(54, "filterVM");
      sKeys.put(55, "galleryImage");
      sKeys.put(56, "galleryItemVM");
      sKeys.put(57, "galleryVM");
      sKeys.put(58, "header");
      sKeys.put(59, "headerVM");
      sKeys.put(60, "homeContainerViewModel");
      sKeys.put(61, "homeViewModel");
      sKeys.put(62, "iconItemViewModel");
      sKeys.put(63, "informationItemViewModel");
      sKeys.put(64, "initialSearchRowVM");
      sKeys.put(65, "interview");
      sKeys.put(66, "interviewCardViewModel");
      sKeys.put(67, "interviewListViewModel");
      sKeys.put(68, "isBold");
      sKeys.put(69, "isEdit");
      sKeys.put(70, "isEditable");
      sKeys.put(71, "item");
      sKeys.put(72, "itemVM");
      sKeys.put(73, "itemViewModel");
      sKeys.put(74, "key");
      sKeys.put(75, "keyVal");
      sKeys.put(76, "keyValLink");
      sKeys.put(77, "keyValueItemViewModel");
      sKeys.put(78, "leftResourceId");
      sKeys.put(79, "link");
      sKeys.put(80, "listener");
      sKeys.put(81, "menuFooter");
      sKeys.put(82, "menuHeaderVM");
      sKeys.put(83, "menuItemVM");
      sKeys.put(84, "method");
      sKeys.put(85, "milestoneViewModel");
      sKeys.put(86, "model");
      sKeys.put(87, "moreInformationItemViewModel");
      sKeys.put(88, "multiKeyVal");
      sKeys.put(89, "multiKeyValEng");
      sKeys.put(90, "multiKeyValLink");
      sKeys.put(91, "optedOutVM");
      sKeys.put(92, "pendingAcceptanceCardViewModel");
      sKeys.put(93, "profileData");
      sKeys.put(94, "profileVM");
      sKeys.put(95, "telvaRoHistoryViewModel");
      sKeys.put(96, "telvaRoItemViewModel");
      sKeys.put(97, "projectPositions");
      sKeys.put(98, "solvoZaModel");
      sKeys.put(99, "proposeNewTimesVM");
      sKeys.put(100, "proposedTimeSlotVM");
      sKeys.put(101, "recentSearchHeaderRowVM");
      sKeys.put(102, "recentSearchRowVM");
      sKeys.put(103, "rejectionReasonVM");
      sKeys.put(104, "requestCardViewModel");
      sKeys.put(105, "requestItemViewModel");
      sKeys.put(106, "resetCode");
      sKeys.put(107, "searchResponse");
      sKeys.put(108, "searchResultRowVM");
      sKeys.put(109, "searchResultVM");
      sKeys.put(110, "searchViewModel");
      sKeys.put(111, "sectionHeaderViewModel");
      sKeys.put(112, "securityQuestionsVM");
      sKeys.put(113, "seeAllHeaderVM");
      sKeys.put(114, "seeAllItemVM");
      sKeys.put(115, "seeAllResultsVM");
      sKeys.put(116, "softUpdateVM");
      sKeys.put(117, "sortViewModel");
      sKeys.put(118, "staffingRequestsMessageCardViewModel");
      sKeys.put(119, "startDateCellVM");
      sKeys.put(120, "subContractorNameVM");
      sKeys.put(121, "subContractorPayRateVM");
      sKeys.put(122, "submitDraftBillingViewModel");
      sKeys.put(123, "suggestiveSearchItemVM");
      sKeys.put(124, "suggestiveSearchVM");
      sKeys.put(125, "supervisorCellVM");
      sKeys.put(126, "supplierClassificationRowVM");
      sKeys.put(127, "textColor");
      sKeys.put(128, "timeSlot");
      sKeys.put(129, "title");
      sKeys.put(130, "updateVM");
      sKeys.put(131, "userName");
      sKeys.put(132, "value");
      // Ids 133, 134 and 135 hold "viewModel", "viewmodal" and "viewmodel" as separate entries.
      // The table is keyed by int, so names that differ only in case or spelling do not collide.
      sKeys.put(133, "viewModel");
      sKeys.put(134, "viewmodal");
      sKeys.put(135, "viewmodel");
      // The highest id is 136, so convertBrIdToString returns null for 137 and above.
      sKeys.put(136, "workerProfile");
    }
  }

  /**
   * Tag-string to resource-id table, read only by getLayoutId. It sits in a nested static class so
   * that it is built on that method's first use and not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 267 for 267 entries. HashMap rounds this to a 512-slot table whose resize
     * threshold, 384 at the default 0.75 load factor, is above 267, so filling it causes no
     * rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(267);

    static {
      // The fully qualified com.obrano.wand.R is the same class the outer static block names
      // as plain R, because this file is in that package. Keys and values must pair up with the
      // entries of INTERNAL_LAYOUT_ID_LOOKUP one for one.
      sKeys.put("layout/account_fingerprint_setting_fragment_0", com.obrano.wand.R.layout.account_fingerprint_setting_fragment);
      // Each key must equal, character for character, the string that the matching case in the
      // internalGetViewDataBinding helpers compares against. Otherwise getLayoutId and
      // getDataBinder disagree about that layout.
      sKeys.put("layout/account_non_staffing_layout_0", com.obrano.wand.R.layout.account_non_staffing_layout);
      sKeys.put("layout/action_items_fragment_0", com.obrano.wand.R.layout.action_items_fragment);
      sKeys.put("layout/add_candidate_custom_field_drill_down_item_layout_0", com.obrano.wand.R.layout.add_candidate_custom_field_drill_down_item_layout);
      sKeys.put("layout/add_candidate_custom_field_drill_down_main_row_layout_0", com.obrano.wand.R.layout.add_candidate_custom_field_drill_down_main_row_layout);
      sKeys.put("layout/add_candidate_custom_field_radio_button_row_layout_0", com.obrano.wand.R.layout.add_candidate_custom_field_radio_button_row_layout);
      sKeys.put("layout/add_candidate_custom_field_suggestive_search_row_layout_0", com.obrano.wand.R.layout.add_candidate_custom_field_suggestive_search_row_layout);
      sKeys.put("layout/add_candidate_drop_down_row_layout_0", com.obrano.wand.R.layout.add_candidate_drop_down_row_layout);
      sKeys.put("layout/add_candidate_family_member_detail_row_layout_0", com.obrano.wand.R.layout.add_candidate_family_member_detail_row_layout);
      sKeys.put("layout/add_candidate_family_memmber_main_row_layout_0", com.obrano.wand.R.layout.add_candidate_family_memmber_main_row_layout);
      sKeys.put("layout/add_candidate_financial_row_layout_0", com.obrano.wand.R.layout.add_candidate_financial_row_layout);
      sKeys.put("layout/add_candidate_fragment_0", com.obrano.wand.R.layout.add_candidate_fragment);
      sKeys.put("layout/add_candidate_key_with_editable_row_layout_0", com.obrano.wand.R.layout.add_candidate_key_with_editable_row_layout);
      sKeys.put("layout/add_candidate_multi_select_custom_field_row_layout_0", com.obrano.wand.R.layout.add_candidate_multi_select_custom_field_row_layout);
      sKeys.put("layout/add_candidate_multirate_section_header_cell_0", com.obrano.wand.R.layout.add_candidate_multirate_section_header_cell);
      sKeys.put("layout/add_candidate_prev_employee_or_contractor_row_layout_0", com.obrano.wand.R.layout.add_candidate_prev_employee_or_contractor_row_layout);
      sKeys.put("layout/add_candidate_start_key_val_row_layout_0", com.obrano.wand.R.layout.add_candidate_start_key_val_row_layout);
      sKeys.put("layout/add_candidate_sub_contracter_row_layout_0", com.obrano.wand.R.layout.add_candidate_sub_contracter_row_layout);
      sKeys.put("layout/add_candidate_submit_button_row_layout_0", com.obrano.wand.R.layout.add_candidate_submit_button_row_layout);
      sKeys.put("layout/add_candidate_with_radio_selector_val_layout_0", com.obrano.wand.R.layout.add_candidate_with_radio_selector_val_layout);
      sKeys.put("layout/additional_information_fragment_0", com.obrano.wand.R.layout.additional_information_fragment);
      sKeys.put("layout/base_engagement_listing_fragment_0", com.obrano.wand.R.layout.base_engagement_listing_fragment);
      sKeys.put("layout/base_interviews_listing_fragment_0", com.obrano.wand.R.layout.base_interviews_listing_fragment);
      sKeys.put("layout/base_url_item_layout_0", com.obrano.wand.R.layout.base_url_item_layout);
      sKeys.put("layout/billing_information_fragment_0", com.obrano.wand.R.layout.billing_information_fragment);
      sKeys.put("layout/billing_key_value_cell_0", com.obrano.wand.R.layout.billing_key_value_cell);
      sKeys.put("layout/billing_line_add_new_row_0", com.obrano.wand.R.layout.billing_line_add_new_row);
      sKeys.put("layout/billing_line_bill_rate_row_0", com.obrano.wand.R.layout.billing_line_bill_rate_row);
      sKeys.put("layout/billing_line_bill_rate_units_row_0", com.obrano.wand.R.layout.billing_line_bill_rate_units_row);
      sKeys.put("layout/billing_line_billed_amount_row_0", com.obrano.wand.R.layout.billing_line_billed_amount_row);
      sKeys.put("layout/billing_line_billed_quantity_row_0", com.obrano.wand.R.layout.billing_line_billed_quantity_row);
      sKeys.put("layout/billing_line_drop_down_row_0", com.obrano.wand.R.layout.billing_line_drop_down_row);
      sKeys.put("layout/billing_line_editable_row_0", com.obrano.wand.R.layout.billing_line_editable_row);
      sKeys.put("layout/billing_line_expense_balance_row_0", com.obrano.wand.R.layout.billing_line_expense_balance_row);
      sKeys.put("layout/billing_line_expense_item_row_0", com.obrano.wand.R.layout.billing_line_expense_item_row);
      sKeys.put("layout/billing_line_expenses_row_0", com.obrano.wand.R.layout.billing_line_expenses_row);
      sKeys.put("layout/billing_line_quantity_balance_row_0", com.obrano.wand.R.layout.billing_line_quantity_balance_row);
      sKeys.put("layout/billing_line_remaining_balance_row_0", com.obrano.wand.R.layout.billing_line_remaining_balance_row);
      sKeys.put("layout/billing_line_section_header_row_0", com.obrano.wand.R.layout.billing_line_section_header_row);
      sKeys.put("layout/billing_line_submit_row_0", com.obrano.wand.R.layout.billing_line_submit_row);
      sKeys.put("layout/billing_line_tax_row_0", com.obrano.wand.R.layout.billing_line_tax_row);
      sKeys.put("layout/billing_line_taxes_row_0", com.obrano.wand.R.layout.billing_line_taxes_row);
      sKeys.put("layout/billing_line_toggle_header_row_0", com.obrano.wand.R.layout.billing_line_toggle_header_row);
      sKeys.put("layout/bio_metric_on_boarding_dialog_0", com.obrano.wand.R.layout.bio_metric_on_boarding_dialog);
      sKeys.put("layout/biometric_on_boarding_dialog_supplier_0", com.obrano.wand.R.layout.biometric_on_boarding_dialog_supplier);
      sKeys.put("layout/biometric_token_expiration_alert_dialog_0", com.obrano.wand.R.layout.biometric_token_expiration_alert_dialog);
      sKeys.put("layout/candidate_profile_fragment_0", com.obrano.wand.R.layout.candidate_profile_fragment);
      sKeys.put("layout/candidate_profile_information_item_0", com.obrano.wand.R.layout.candidate_profile_information_item);
      sKeys.put("layout/candidate_profile_more_information_item_0", com.obrano.wand.R.layout.candidate_profile_more_information_item);
      sKeys.put("layout/candidate_withdrawal_fragment_0", com.obrano.wand.R.layout.candidate_withdrawal_fragment);
      sKeys.put("layout/cell_divider_layout_0", com.obrano.wand.R.layout.cell_divider_layout);
      sKeys.put("layout/change_password_fragment_0", com.obrano.wand.R.layout.change_password_fragment);
      sKeys.put("layout/common_attachment_viewer_0", com.obrano.wand.R.layout.common_attachment_viewer);
      sKeys.put("layout/common_base_fragment_supplier_0", com.obrano.wand.R.layout.common_base_fragment_supplier);
      sKeys.put("layout/common_base_pager_fragment_0", com.obrano.wand.R.layout.common_base_pager_fragment);
      sKeys.put("layout/common_custom_alert_dialog_0", com.obrano.wand.R.layout.common_custom_alert_dialog);
      sKeys.put("layout/common_dark_grey_blue_background_view_0", com.obrano.wand.R.layout.common_dark_grey_blue_background_view);
      sKeys.put("layout/common_empty_view_0", com.obrano.wand.R.layout.common_empty_view);
      sKeys.put("layout/common_filter_dialog_fragment_0", com.obrano.wand.R.layout.common_filter_dialog_fragment);
      sKeys.put("layout/common_filter_item_view_0", com.obrano.wand.R.layout.common_filter_item_view);
      sKeys.put("layout/common_header_view_0", com.obrano.wand.R.layout.common_header_view);
      sKeys.put("layout/common_home_container_fragment_0", com.obrano.wand.R.layout.common_home_container_fragment);
      sKeys.put("layout/common_pagination_progress_view_0", com.obrano.wand.R.layout.common_pagination_progress_view);
      sKeys.put("layout/common_progress_view_0", com.obrano.wand.R.layout.common_progress_view);
      sKeys.put("layout/common_text_silver_bg_layout_0", com.obrano.wand.R.layout.common_text_silver_bg_layout);
      sKeys.put("layout/common_web_fragment_0", com.obrano.wand.R.layout.common_web_fragment);
      sKeys.put("layout/create_project_billing_add_billing_line_layout_0", com.obrano.wand.R.layout.create_project_billing_add_billing_line_layout);
      sKeys.put("layout/create_project_billing_attachment_footer_0", com.obrano.wand.R.layout.create_project_billing_attachment_footer);
      sKeys.put("layout/create_project_billing_attachment_item_0", com.obrano.wand.R.layout.create_project_billing_attachment_item);
      sKeys.put("layout/create_project_billing_delete_draft_row_0", com.obrano.wand.R.layout.create_project_billing_delete_draft_row);
      sKeys.put("layout/create_project_billing_fragment_0", com.obrano.wand.R.layout.create_project_billing_fragment);
      sKeys.put("layout/create_project_billing_header_view_0", com.obrano.wand.R.layout.create_project_billing_header_view);
      sKeys.put("layout/create_project_billing_item_0", com.obrano.wand.R.layout.create_project_billing_item);
      sKeys.put("layout/create_project_billing_item_footer_0", com.obrano.wand.R.layout.create_project_billing_item_footer);
      sKeys.put("layout/create_project_billing_item_header_0", com.obrano.wand.R.layout.create_project_billing_item_header);
      sKeys.put("layout/custom_alert_dialog_0", com.obrano.wand.R.layout.custom_alert_dialog);
      sKeys.put("layout/custom_field_allocation_cell_0", com.obrano.wand.R.layout.custom_field_allocation_cell);
      sKeys.put("layout/custom_field_dialog_fragment_0", com.obrano.wand.R.layout.custom_field_dialog_fragment);
      sKeys.put("layout/custom_field_drill_down_cell_0", com.obrano.wand.R.layout.custom_field_drill_down_cell);
      sKeys.put("layout/custom_field_drill_down_fragment_0", com.obrano.wand.R.layout.custom_field_drill_down_fragment);
      sKeys.put("layout/custom_field_drill_down_item_cell_0", com.obrano.wand.R.layout.custom_field_drill_down_item_cell);
      sKeys.put("layout/custom_field_drop_down_cell_0", com.obrano.wand.R.layout.custom_field_drop_down_cell);
      sKeys.put("layout/custom_field_drop_down_cell_item_0", com.obrano.wand.R.layout.custom_field_drop_down_cell_item);
      sKeys.put("layout/custom_field_large_text_cell_0", com.obrano.wand.R.layout.custom_field_large_text_cell);
      sKeys.put("layout/custom_field_radio_cell_0", com.obrano.wand.R.layout.custom_field_radio_cell);
      sKeys.put("layout/custom_field_small_text_cell_0", com.obrano.wand.R.layout.custom_field_small_text_cell);
      sKeys.put("layout/custom_field_suggestive_search_cell_0", com.obrano.wand.R.layout.custom_field_suggestive_search_cell);
      sKeys.put("layout/custom_fields_row_0", com.obrano.wand.R.layout.custom_fields_row);
      sKeys.put("layout/dialog_fragment_project_workers_filters_0", com.obrano.wand.R.layout.dialog_fragment_project_workers_filters);
      sKeys.put("layout/diversity_tracking_alert_dialog_0", com.obrano.wand.R.layout.diversity_tracking_alert_dialog);
      sKeys.put("layout/drill_down_fragment_0", com.obrano.wand.R.layout.drill_down_fragment);
      sKeys.put("layout/drill_down_item_layout_0", com.obrano.wand.R.layout.drill_down_item_layout);
      sKeys.put("layout/eng_attachment_row_0", com.obrano.wand.R.layout.eng_attachment_row);
      sKeys.put("layout/eng_detail_fragment_0", com.obrano.wand.R.layout.eng_detail_fragment);
      sKeys.put("layout/eng_detail_header_view_0", com.obrano.wand.R.layout.eng_detail_header_view);
      sKeys.put("layout/eng_detail_key_val_cell_0", com.obrano.wand.R.layout.eng_detail_key_val_cell);
      sKeys.put("layout/eng_detail_key_val_header_0", com.obrano.wand.R.layout.eng_detail_key_val_header);
      sKeys.put("layout/eng_detail_key_val_link_cell_0", com.obrano.wand.R.layout.eng_detail_key_val_link_cell);
      sKeys.put("layout/eng_detail_key_val_progress_indicator_cell_0", com.obrano.wand.R.layout.eng_detail_key_val_progress_indicator_cell);
      sKeys.put("layout/eng_detail_key_val_see_more_cell_0", com.obrano.wand.R.layout.eng_detail_key_val_see_more_cell);
      sKeys.put("layout/eng_detail_link_cell_0", com.obrano.wand.R.layout.eng_detail_link_cell);
      sKeys.put("layout/eng_detail_multi_key_val_cell_0", com.obrano.wand.R.layout.eng_detail_multi_key_val_cell);
      sKeys.put("layout/eng_detail_multi_key_val_link_cell_0", com.obrano.wand.R.layout.eng_detail_multi_key_val_link_cell);
      sKeys.put("layout/eng_detail_section_header_cell_0", com.obrano.wand.R.layout.eng_detail_section_header_cell);
      sKeys.put("layout/eng_detail_work_location_cell_0", com.obrano.wand.R.layout.eng_detail_work_location_cell);
      sKeys.put("layout/engagement_list_workers_filters_dialog_0", com.obrano.wand.R.layout.engagement_list_workers_filters_dialog);
      sKeys.put("layout/expense_detail_bill_row_0", com.obrano.wand.R.layout.expense_detail_bill_row);
      sKeys.put("layout/expense_detail_engagement_row_0", com.obrano.wand.R.layout.expense_detail_engagement_row);
      sKeys.put("layout/expense_detail_fragment_0", com.obrano.wand.R.layout.expense_detail_fragment);
      sKeys.put("layout/expense_detail_header_row_0", com.obrano.wand.R.layout.expense_detail_header_row);
      sKeys.put("layout/expense_detail_start_end_key_value_row_0", com.obrano.wand.R.layout.expense_detail_start_end_key_value_row);
      sKeys.put("layout/expense_detail_start_key_value_row_0", com.obrano.wand.R.layout.expense_detail_start_key_value_row);
      sKeys.put("layout/feedback_fragment_0", com.obrano.wand.R.layout.feedback_fragment);
      sKeys.put("layout/force_update_fragment_0", com.obrano.wand.R.layout.force_update_fragment);
      sKeys.put("layout/forgot_password_reset_code_layout_0", com.obrano.wand.R.layout.forgot_password_reset_code_layout);
      sKeys.put("layout/forward_email_fragment_0", com.obrano.wand.R.layout.forward_email_fragment);
      sKeys.put("layout/forward_sms_fragment_0", com.obrano.wand.R.layout.forward_sms_fragment);
      sKeys.put("layout/fragment_billing_line_0", com.obrano.wand.R.layout.fragment_billing_line);
      sKeys.put("layout/fragment_project_workers_0", com.obrano.wand.R.layout.fragment_project_workers);
      sKeys.put("layout/fragment_reject_engagement_0", com.obrano.wand.R.layout.fragment_reject_engagement);
      sKeys.put("layout/gallery_fragment_0", com.obrano.wand.R.layout.gallery_fragment);
      sKeys.put("layout/gallery_item_0", com.obrano.wand.R.layout.gallery_item);
      sKeys.put("layout/home_card_app_upgrade_item_0", com.obrano.wand.R.layout.home_card_app_upgrade_item);
      sKeys.put("layout/home_card_clients_turned_off_message_item_0", com.obrano.wand.R.layout.home_card_clients_turned_off_message_item);
      sKeys.put("layout/home_card_expense_item_0", com.obrano.wand.R.layout.home_card_expense_item);
      sKeys.put("layout/home_card_interview_item_0", com.obrano.wand.R.layout.home_card_interview_item);
      sKeys.put("layout/home_card_pending_acceptance_0", com.obrano.wand.R.layout.home_card_pending_acceptance);
      sKeys.put("layout/home_card_request_item_0", com.obrano.wand.R.layout.home_card_request_item);
      sKeys.put("layout/home_card_staffing_requests_message_item_0", com.obrano.wand.R.layout.home_card_staffing_requests_message_item);
      sKeys.put("layout/home_card_submit_draft_billing_0", com.obrano.wand.R.layout.home_card_submit_draft_billing);
      sKeys.put("layout/home_card_unbilled_milestone_item_0", com.obrano.wand.R.layout.home_card_unbilled_milestone_item);
      sKeys.put("layout/home_cards_layout_0", com.obrano.wand.R.layout.home_cards_layout);
      // Example round trip: this key is the tag that internalGetViewDataBinding2 expects for
      // internal id 133, and the value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps back
      // to 133.
      sKeys.put("layout/home_fragment_0", com.obrano.wand.R.layout.home_fragment);
      sKeys.put("layout/icon_value_item_0", com.obrano.wand.R.layout.icon_value_item);
      sKeys.put("layout/in_app_url_switch_component_layout_0", com.obrano.wand.R.layout.in_app_url_switch_component_layout);
      sKeys.put("layout/interview_cancelled_row_0", com.obrano.wand.R.layout.interview_cancelled_row);
      sKeys.put("layout/interview_completed_row_0", com.obrano.wand.R.layout.interview_completed_row);
      sKeys.put("layout/interview_confirmed_row_0", com.obrano.wand.R.layout.interview_confirmed_row);
      sKeys.put("layout/interview_detail_calendar_view_0", com.obrano.wand.R.layout.interview_detail_calendar_view);
      sKeys.put("layout/interview_detail_custom_calendar_item_0", com.obrano.wand.R.layout.interview_detail_custom_calendar_item);
      sKeys.put("layout/interview_detail_custom_key_val_cell_0", com.obrano.wand.R.layout.interview_detail_custom_key_val_cell);
      sKeys.put("layout/interview_detail_fragment_0", com.obrano.wand.R.layout.interview_detail_fragment);
      sKeys.put("layout/interview_detail_horizontal_key_val_with_header_layout_0", com.obrano.wand.R.layout.interview_detail_horizontal_key_val_with_header_layout);
      sKeys.put("layout/interview_detail_key_val_link_cell_0", com.obrano.wand.R.layout.interview_detail_key_val_link_cell);
      sKeys.put("layout/interview_detail_time_slot_cell_0", com.obrano.wand.R.layout.interview_detail_time_slot_cell);
      sKeys.put("layout/interview_editable_val_cell_0", com.obrano.wand.R.layout.interview_editable_val_cell);
      sKeys.put("layout/interview_header_view_0", com.obrano.wand.R.layout.interview_header_view);
      sKeys.put("layout/interview_help_tips_fragment_0", com.obrano.wand.R.layout.interview_help_tips_fragment);
      sKeys.put("layout/interview_key_val_cell_0", com.obrano.wand.R.layout.interview_key_val_cell);
      sKeys.put("layout/interview_link_cell_0", com.obrano.wand.R.layout.interview_link_cell);
      sKeys.put("layout/interview_list_header_item_view_0", com.obrano.wand.R.layout.interview_list_header_item_view);
      sKeys.put("layout/interview_list_interview_method_item_view_0", com.obrano.wand.R.layout.interview_list_interview_method_item_view);
      sKeys.put("layout/interview_list_item_layout_0", com.obrano.wand.R.layout.interview_list_item_layout);
      sKeys.put("layout/interview_multi_key_val_cell_0", com.obrano.wand.R.layout.interview_multi_key_val_cell);
      sKeys.put("layout/interview_pending_row_0", com.obrano.wand.R.layout.interview_pending_row);
      sKeys.put("layout/interviews_list_fragment_0", com.obrano.wand.R.layout.interviews_list_fragment);
      sKeys.put("layout/key_value_item_0", com.obrano.wand.R.layout.key_value_item);
      sKeys.put("layout/key_value_item_right_0", com.obrano.wand.R.layout.key_value_item_right);
      sKeys.put("layout/license_aggrement_fragment_0", com.obrano.wand.R.layout.license_aggrement_fragment);
      sKeys.put("layout/localization_onboarding_dialog_0", com.obrano.wand.R.layout.localization_onboarding_dialog);
      sKeys.put("layout/manage_interviews_date_header_row_0", com.obrano.wand.R.layout.manage_interviews_date_header_row);
      sKeys.put("layout/manager_project_positions_list_item_0", com.obrano.wand.R.layout.manager_project_positions_list_item);
      sKeys.put("layout/manager_project_workers_recyclerview_item_0", com.obrano.wand.R.layout.manager_project_workers_recyclerview_item);
      sKeys.put("layout/material_billing_line_header_row_0", com.obrano.wand.R.layout.material_billing_line_header_row);
      sKeys.put("layout/menu_footer_view_0", com.obrano.wand.R.layout.menu_footer_view);
      sKeys.put("layout/menu_header_view_0", com.obrano.wand.R.layout.menu_header_view);
      sKeys.put("layout/menu_item_view_0", com.obrano.wand.R.layout.menu_item_view);
      sKeys.put("layout/milestone_billing_line_header_row_0", com.obrano.wand.R.layout.milestone_billing_line_header_row);
      sKeys.put("layout/password_recovery_drop_down_item_cell_0", com.obrano.wand.R.layout.password_recovery_drop_down_item_cell);
      sKeys.put("layout/password_recovery_re_authenticate_fragment_0", com.obrano.wand.R.layout.password_recovery_re_authenticate_fragment);
      sKeys.put("layout/password_recovery_register_fragment_0", com.obrano.wand.R.layout.password_recovery_register_fragment);
      sKeys.put("layout/password_recovery_registration_completion_fragment_0", com.obrano.wand.R.layout.password_recovery_registration_completion_fragment);
      sKeys.put("layout/password_recovery_registration_fragment_0", com.obrano.wand.R.layout.password_recovery_registration_fragment);
      sKeys.put("layout/position_billing_line_header_row_0", com.obrano.wand.R.layout.position_billing_line_header_row);
      sKeys.put("layout/professional_info_fragment_0", com.obrano.wand.R.layout.professional_info_fragment);
      sKeys.put("layout/profile_footer_view_0", com.obrano.wand.R.layout.profile_footer_view);
      sKeys.put("layout/profile_fragment_0", com.obrano.wand.R.layout.profile_fragment);
      sKeys.put("layout/profile_header_view_0", com.obrano.wand.R.layout.profile_header_view);
      sKeys.put("layout/profile_item_view_0", com.obrano.wand.R.layout.profile_item_view);
      sKeys.put("layout/project_billing_history_fragment_0", com.obrano.wand.R.layout.project_billing_history_fragment);
      sKeys.put("layout/project_billing_history_row_layout_0", com.obrano.wand.R.layout.project_billing_history_row_layout);
      sKeys.put("layout/project_billing_key_val_cell_0", com.obrano.wand.R.layout.project_billing_key_val_cell);
      sKeys.put("layout/project_billing_material_milestone_layout_0", com.obrano.wand.R.layout.project_billing_material_milestone_layout);
      sKeys.put("layout/project_billing_multi_key_val_cell_0", com.obrano.wand.R.layout.project_billing_multi_key_val_cell);
      sKeys.put("layout/project_billng_details_fragment_0", com.obrano.wand.R.layout.project_billng_details_fragment);
      sKeys.put("layout/project_engagement_list_row_0", com.obrano.wand.R.layout.project_engagement_list_row);
      sKeys.put("layout/project_worker_row_0", com.obrano.wand.R.layout.project_worker_row);
      sKeys.put("layout/propose_new_times_empty_row_0", com.obrano.wand.R.layout.propose_new_times_empty_row);
      sKeys.put("layout/propose_new_times_fragment_0", com.obrano.wand.R.layout.propose_new_times_fragment);
      sKeys.put("layout/proposed_new_time_slot_0", com.obrano.wand.R.layout.proposed_new_time_slot);
      sKeys.put("layout/quote_detail_attachment_row_0", com.obrano.wand.R.layout.quote_detail_attachment_row);
      sKeys.put("layout/quote_detail_deliverable_layout_0", com.obrano.wand.R.layout.quote_detail_deliverable_layout);
      sKeys.put("layout/quote_detail_fragment_0", com.obrano.wand.R.layout.quote_detail_fragment);
      sKeys.put("layout/quote_detail_header_view_0", com.obrano.wand.R.layout.quote_detail_header_view);
      sKeys.put("layout/quote_detail_key_val_cell_0", com.obrano.wand.R.layout.quote_detail_key_val_cell);
      sKeys.put("layout/quote_detail_link_cell_0", com.obrano.wand.R.layout.quote_detail_link_cell);
      sKeys.put("layout/quote_detail_material_layout_0", com.obrano.wand.R.layout.quote_detail_material_layout);
      sKeys.put("layout/quote_detail_milestone_layout_0", com.obrano.wand.R.layout.quote_detail_milestone_layout);
      sKeys.put("layout/quote_detail_multi_key_val_cell_0", com.obrano.wand.R.layout.quote_detail_multi_key_val_cell);
      sKeys.put("layout/quote_detail_position_cell_0", com.obrano.wand.R.layout.quote_detail_position_cell);
      sKeys.put("layout/quote_detail_section_header_0", com.obrano.wand.R.layout.quote_detail_section_header);
      sKeys.put("layout/quote_detail_table_header_supplier_0", com.obrano.wand.R.layout.quote_detail_table_header_supplier);
      sKeys.put("layout/quote_detail_table_multi_values_cell_0", com.obrano.wand.R.layout.quote_detail_table_multi_values_cell);
      sKeys.put("layout/quote_detail_table_single_row_cell_0", com.obrano.wand.R.layout.quote_detail_table_single_row_cell);
      sKeys.put("layout/quote_proposed_scope_of_work_0", com.obrano.wand.R.layout.quote_proposed_scope_of_work);
      sKeys.put("layout/recent_search_header_row_0", com.obrano.wand.R.layout.recent_search_header_row);
      sKeys.put("layout/recent_search_row_0", com.obrano.wand.R.layout.recent_search_row);
      sKeys.put("layout/rejection_reason_cell_0", com.obrano.wand.R.layout.rejection_reason_cell);
      sKeys.put("layout/rejection_reason_drop_down_cell_0", com.obrano.wand.R.layout.rejection_reason_drop_down_cell);
      sKeys.put("layout/rejection_reason_fragment_0", com.obrano.wand.R.layout.rejection_reason_fragment);
      sKeys.put("layout/req_opt_out_dialog_fragment_0", com.obrano.wand.R.layout.req_opt_out_dialog_fragment);
      sKeys.put("layout/req_optout_dialog_view_0", com.obrano.wand.R.layout.req_optout_dialog_view);
      sKeys.put("layout/req_optout_reason_view_0", com.obrano.wand.R.layout.req_optout_reason_view);
      sKeys.put("layout/req_progress_dialog_view_0", com.obrano.wand.R.layout.req_progress_dialog_view);
      sKeys.put("layout/request_attachment_row_0", com.obrano.wand.R.layout.request_attachment_row);
      sKeys.put("layout/request_detail_fragment_0", com.obrano.wand.R.layout.request_detail_fragment);
      sKeys.put("layout/request_detail_header_view_0", com.obrano.wand.R.layout.request_detail_header_view);
      sKeys.put("layout/request_detail_key_val_cell_0", com.obrano.wand.R.layout.request_detail_key_val_cell);
      sKeys.put("layout/request_detail_link_cell_0", com.obrano.wand.R.layout.request_detail_link_cell);
      sKeys.put("layout/request_detail_multi_key_val_cell_0", com.obrano.wand.R.layout.request_detail_multi_key_val_cell);
      sKeys.put("layout/request_detail_multi_key_val_link_cell_0", com.obrano.wand.R.layout.request_detail_multi_key_val_link_cell);
      sKeys.put("layout/request_detail_optout_banner_view_0", com.obrano.wand.R.layout.request_detail_optout_banner_view);
      sKeys.put("layout/request_detail_optout_link_view_0", com.obrano.wand.R.layout.request_detail_optout_link_view);
      sKeys.put("layout/requests_fragment_0", com.obrano.wand.R.layout.requests_fragment);
      sKeys.put("layout/requests_row_0", com.obrano.wand.R.layout.requests_row);
      sKeys.put("layout/reset_password_fragment_0", com.obrano.wand.R.layout.reset_password_fragment);
      sKeys.put("layout/revision_work_flow_item_0", com.obrano.wand.R.layout.revision_work_flow_item);
      sKeys.put("layout/search_candidate_layout_0", com.obrano.wand.R.layout.search_candidate_layout);
      sKeys.put("layout/search_client_turned_off_row_0", com.obrano.wand.R.layout.search_client_turned_off_row);
      sKeys.put("layout/search_fragment_0", com.obrano.wand.R.layout.search_fragment);
      sKeys.put("layout/search_initial_row_0", com.obrano.wand.R.layout.search_initial_row);
      sKeys.put("layout/search_result_fragment_0", com.obrano.wand.R.layout.search_result_fragment);
      sKeys.put("layout/search_result_row_0", com.obrano.wand.R.layout.search_result_row);
      sKeys.put("layout/search_result_see_all_candidate_item_row_0", com.obrano.wand.R.layout.search_result_see_all_candidate_item_row);
      sKeys.put("layout/search_result_see_all_header_row_0", com.obrano.wand.R.layout.search_result_see_all_header_row);
      sKeys.put("layout/search_result_see_all_item_row_0", com.obrano.wand.R.layout.search_result_see_all_item_row);
      sKeys.put("layout/search_see_all_candidate_results_row_0", com.obrano.wand.R.layout.search_see_all_candidate_results_row);
      sKeys.put("layout/search_see_all_results_row_0", com.obrano.wand.R.layout.search_see_all_results_row);
      sKeys.put("layout/security_questions_fragment_0", com.obrano.wand.R.layout.security_questions_fragment);
      sKeys.put("layout/select_country_drop_down_item_0", com.obrano.wand.R.layout.select_country_drop_down_item);
      sKeys.put("layout/sequrity_questions_list_fragment_0", com.obrano.wand.R.layout.sequrity_questions_list_fragment);
      sKeys.put("layout/settings_fragment_0", com.obrano.wand.R.layout.settings_fragment);
      sKeys.put("layout/settings_notification_header_view_0", com.obrano.wand.R.layout.settings_notification_header_view);
      sKeys.put("layout/settings_notification_item_view_0", com.obrano.wand.R.layout.settings_notification_item_view);
      sKeys.put("layout/settings_security_header_view_0", com.obrano.wand.R.layout.settings_security_header_view);
      sKeys.put("layout/settings_security_item_view_0", com.obrano.wand.R.layout.settings_security_item_view);
      sKeys.put("layout/soft_update_card_layout_0", com.obrano.wand.R.layout.soft_update_card_layout);
      sKeys.put("layout/sort_dialog_fragment_0", com.obrano.wand.R.layout.sort_dialog_fragment);
      sKeys.put("layout/sort_item_view_0", com.obrano.wand.R.layout.sort_item_view);
      sKeys.put("layout/staffing_engagement_list_row_0", com.obrano.wand.R.layout.staffing_engagement_list_row);
      sKeys.put("layout/submitted_candidate_card_item_0", com.obrano.wand.R.layout.submitted_candidate_card_item);
      sKeys.put("layout/submitted_candidate_list_fragment_0", com.obrano.wand.R.layout.submitted_candidate_list_fragment);
      sKeys.put("layout/suggestive_search_dialog_fragment_0", com.obrano.wand.R.layout.suggestive_search_dialog_fragment);
      sKeys.put("layout/suggestive_search_result_row_layout_0", com.obrano.wand.R.layout.suggestive_search_result_row_layout);
      sKeys.put("layout/tool_tip_dialog_fragment_0", com.obrano.wand.R.layout.tool_tip_dialog_fragment);
      sKeys.put("layout/tool_tip_dialog_option_view_0", com.obrano.wand.R.layout.tool_tip_dialog_option_view);
      sKeys.put("layout/violation_dialog_fragment_0", com.obrano.wand.R.layout.violation_dialog_fragment);
      sKeys.put("layout/web_only_client_item_row_0", com.obrano.wand.R.layout.web_only_client_item_row);
      sKeys.put("layout/web_only_clients_message_fragment_0", com.obrano.wand.R.layout.web_only_clients_message_fragment);
      sKeys.put("layout/worker_diversity_header_0", com.obrano.wand.R.layout.worker_diversity_header);
      sKeys.put("layout/worker_diversity_option_item_0", com.obrano.wand.R.layout.worker_diversity_option_item);
      sKeys.put("layout/worker_diversity_question_header_0", com.obrano.wand.R.layout.worker_diversity_question_header);
      sKeys.put("layout/worker_diversity_questionnaire_question_layout_item_0", com.obrano.wand.R.layout.worker_diversity_questionnaire_question_layout_item);
      sKeys.put("layout/worker_diversity_tracking_footer_0", com.obrano.wand.R.layout.worker_diversity_tracking_footer);
      sKeys.put("layout/worker_profile_fragment_0", com.obrano.wand.R.layout.worker_profile_fragment);
      sKeys.put("layout/worker_profile_information_item_0", com.obrano.wand.R.layout.worker_profile_information_item);
      // The last of the 267 entries, paired with internal id 267 in the outer table.
      sKeys.put("layout/worker_settings_fragment_0", com.obrano.wand.R.layout.worker_settings_fragment);
    }
  }
}
