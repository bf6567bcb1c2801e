/*
 * Shows one request's details as a header title, a request number and a list of rows. newInstance
 * stores the id, the type (under "from") and the project flag as arguments. onCreate reads them
 * back, onCreateView finds the views, and onActivityCreated logs the screen and calls loadDetails,
 * which asks WorkforceRepository for the data with this fragment as the callback. onSuccess passes
 * the response to populateDetails, which picks project or job fields by isProject, formats long
 * text through formatHtml and sets a DetailAdapter on the list. No network, or an error callback,
 * ends in finishLoading(null).
 */
package com.obrano.wand.manager.workforce_temp.ui;

import android.app.Application;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.workforce.dto.JobDetailsResponse;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.data.DetailContentItem;
import app.data.DetailHeaderItem;
import app.data.DetailItem;
import app.data.DetailKeyValItem;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.workforce.list.WorkforceRepository;
import app.workforce2.DetailAdapter;

/**
 * Fragment that displays details about a job/pick/project (all are similar, it's just that their representation on the details side is what differs mainly)
 */
public class JobDetailsFragment extends ManagerBaseFragment implements ErrorMessages.ResultCallback2<JobDetailsResponse> {

    //UI
    private ListView detailListView;
    /**
     * Found in onCreateView, so populateDetails must not run before the view exists; the load only
     * starts from onActivityCreated, which comes after it.
     */
    private TextView titleView, requestNumberView;

    //Model
    private long requestId;
    /**
     * Read from the "from" argument. loadDetails accepts only 0 or 1, and populateDetails shows
     * the number only for those two values.
     */
    private int requestType;
    /**
     * Picks the project fields or the job fields in populateDetails, and also the header title and
     * the logged screen name.
     */
    private boolean isProject;

    /**
     * Checks whether a character is white space, including NEL, form feed and the line/paragraph separators
     */
    private static boolean isWhitespaceChar(int c) {
        // Called with a char from charAt, which widens to its code point here.
        return c == 0x0085 || c == 0x000C || c == 0x2028 ||
                c == 0x2029 || Character.isWhitespace(c);
    }

    /**
     * Removes leading and trailing white spaces
     */
    private static String trimWhitespace(String s) {
        int end = s.length() - 1;
        int begin = 0;

        // The begin <= end guard stops both scans on an empty string, where end starts at -1.
        while(begin <= end &&  isWhitespaceChar( s.charAt(begin) ) ){ begin++; }
        while(end >= begin && isWhitespaceChar( s.charAt(end) )){ end--; }

        // If nothing but white space is left, begin reaches length while end never moves, so the
        // input comes back unchanged, for example "  " stays "  ". The empty string also lands
        // here and is returned as is.
        if( begin == s.length() && end == (s.length() - 1) ){ //the string is only white space
            return s;
        }
        else{
            return s.substring(begin, end + 1);
        }
    }

    /**
     * Converts JSON string to HTML and formats it
     */
    private Spanned formatHtml(String json){
        //turn escaped line breaks and slashes into real ones, then trim
        String cleandedHtml = json.replace("\\r\\n", "\n").replace("\\n", "\n").replace("\\/", "/").replace("\r", "").trim();

        //remove leading/trailing whitespaces
        cleandedHtml = trimWhitespace(cleandedHtml);

        //line breaks become <br>, paragraph tags are dropped
        cleandedHtml = cleandedHtml.replace("\n", "<br>");
        // Example: "<p>Lead\\nteam</p>" becomes "<p>Lead\nteam</p>" after unescaping, then
        // "Lead<br>team" once the newline and the p tags are replaced. The literal "\\r\\n" is
        // replaced before "\\n", because the other order would leave a stray "\\r" behind.
        // trimWhitespace runs after trim() to also remove separator characters above U+0020, which
        // trim() keeps.
        cleandedHtml = cleandedHtml.replace("<p>", "");
        cleandedHtml = cleandedHtml.replace("</p>", "");

        return Html.fromHtml(cleandedHtml);
    }

    public JobDetailsFragment() {
        super();
    }

    /**
     * Fills the title, the request number and the detail list from the first job detail of the response
     */
    private void populateDetails(JobDetailsResponse response){
        List<DetailItem> items = new ArrayList<DetailItem>();

        // Requires a non-null data object with at least one job detail; an empty list makes get(0)
        // throw IndexOutOfBoundsException.
        JobDetailsResponse.JobDetail detail = response.data.jobDetails.get(0); //gets the first job detail in list (that contains all information)

        //Display the id for both request types
        int neutralType = 0;
        int jobRequestType = 1;
        // Types 0 and 1 build the same text, the localized label followed by the id; any other
        // type leaves the number view as it was.
        if( requestType == neutralType ){
            requestNumberView.setText( LocalizedLabels.INSTANCE.getEngagementNumber(getContext()) + detail.id );
        } else if( requestType == jobRequestType ){
            requestNumberView.setText( LocalizedLabels.INSTANCE.getEngagementNumber(getContext()) + detail.id );
        }

        //for the title part. display specific to job or project
        if( isProject ){
            titleView.setText( detail.projTitle );
        } else{
            titleView.setText( detail.jobTitle );
        }

        if( isProject ){
            if( detail.projCategory !=  null && !detail.projCategory.isEmpty() ){
                // The boolean third argument follows a true, false pattern down the fixed rows,
                // the same pattern the deliverables loop produces.
                items.add( new DetailKeyValItem(LocalizedLabels.INSTANCE.getCategoryLabel(getContext()), detail.projCategory, true) );
            }

            if( detail.projTitle != null && !detail.projTitle.isEmpty() ){
                items.add( new DetailKeyValItem(LocalizedLabels.projectDescriptionTitle(getContext()), detail.projTitle, false) );
            }

            // Each long-text field adds two rows, a header and then its HTML-formatted content,
            // and only when the field is non-empty.
            if( detail.description != null && !detail.description.isEmpty() ){
                items.add( new DetailHeaderItem( LocalizedLabels.INSTANCE.getDescriptionLabel(getContext()) ) );
                Spanned cleaned = formatHtml(detail.description);
                items.add(new DetailContentItem(cleaned));
            }

            if( detail.experience != null && !detail.experience.isEmpty() ){
                items.add( new DetailHeaderItem(LocalizedLabels.INSTANCE.getRequisitionExperienceLabel(getContext()) ) );
                Spanned cleaned = formatHtml(detail.experience);
                items.add( new DetailContentItem(cleaned) );
            }

            if( detail.extraText != null && !detail.extraText.isEmpty() ){
                items.add(new DetailHeaderItem( LocalizedLabels.INSTANCE.getDeliverablesLabel(getContext()) ) );
                Spanned cleaned = formatHtml(detail.extraText);
                items.add( new DetailContentItem(cleaned) );
            }else if(detail.extraValues != null && !detail.extraValues.isEmpty() ){
                items.add( new DetailHeaderItem( LocalizedLabels.INSTANCE.getDeliverablesLabel(getContext()) ) );

                // Starts at true and flips after each entry, so entries come out as true, false,
                // true and so on, in the map's iteration order.
                boolean isGrey = true;
                Iterator<Map.Entry<String, String>> iterator = detail.extraValues.entrySet().iterator();
                while( iterator.hasNext() ) {
                    Map.Entry<String, String> item = iterator.next();
                    items.add( new DetailKeyValItem(item.getKey(), item.getValue(), isGrey) );
                    isGrey = !isGrey; //alternates its value
                    // Removes each entry from the response's map as it is shown, so the map is
                    // empty once the loop ends.
                    iterator.remove();
                }
            }
        }else {
            // Job requests use their own field set: category, title and code as key/value rows,
            // then duties, skills and education as header/content pairs.
            if( detail.jobCaategory != null && !detail.jobCaategory.isEmpty() ){
                items.add(new DetailKeyValItem( LocalizedLabels.INSTANCE.getJobCategory(getContext()), detail.jobCaategory, true) );
            }

            if( detail.jobTitle != null && !detail.jobTitle.isEmpty() ){
                items.add(new DetailKeyValItem( LocalizedLabels.INSTANCE.getJobTitleLabel(getContext()), detail.jobTitle, false) );
            }

            if( detail.jobCode != null && !detail.jobCode.isEmpty() ){
                items.add( new DetailKeyValItem( LocalizedLabels.INSTANCE.getJobCode(getContext()), detail.jobCode, true) );
            }

            if( detail.duties != null && !detail.duties.isEmpty() ){
                items.add( new DetailHeaderItem( LocalizedLabels.INSTANCE.getDuties(getContext()) ) );
                Spanned cleaned = formatHtml(detail.duties);
                items.add(new DetailContentItem(cleaned));
            }

            if( detail.skills != null && !detail.skills.isEmpty() ){
                items.add( new DetailHeaderItem( LocalizedLabels.INSTANCE.skillsLabel(getContext()) ) );
                Spanned cleaned = formatHtml(detail.skills);
                items.add( new DetailContentItem(cleaned) );
            }

            if( detail.education != null && !detail.education.isEmpty() ){
                items.add( new DetailHeaderItem( LocalizedLabels.INSTANCE.getEducationLabel(getContext()) ) );
                Spanned cleaned = formatHtml(detail.education);
                items.add( new DetailContentItem(cleaned) );
            }

        }

        // If no field had a value, the adapter gets an empty list.
        DetailAdapter adapter = new DetailAdapter(getActivity(), items);
        detailListView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState ) {
        super.onActivityCreated(savedInstanceState);
        // isProject is already set here because onCreate runs before this method.
        if(isProject) {
            logScreen("Project Description Page");
        } else {
            logScreen("Job Detail Page");
        }

        // Loading starts only after the views from onCreateView exist, since the callbacks write
        // into them.
        loadDetails();
    }

    /**
     * Gets the data from the server
     */
    private void loadDetails( ){
        if(isNetworkAvailable()) {
            // getActivity() is not null at this point because the fragment is attached while
            // onActivityCreated runs.
            Application app = getActivity().getApplication();
            showProgress();

            int jobRequestType = 1; //job details for jobs, pick details for picks
            int pickRequestType = 0;
            if( requestType == jobRequestType ){
                WorkforceRepository.getInstance().fetchPostingJobDetails(app, JobDetailsFragment.class.getName(), requestId, this);
            } else if( requestType == pickRequestType ){
                WorkforceRepository.getInstance().fetchWorkforceJobDetails(app, JobDetailsFragment.class.getName(), requestId, this);
            } else{
                // Any type other than 0 or 1 throws right after showProgress, so no request is
                // sent.
                throw new InvalidParameterException();
            }

        } else {
            // Without a network, loading ends at once with no data and the repository is never
            // called.
            finishLoading(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires the arguments set by newInstance; a fragment made without them gets null from
        // getArguments() and fails here.
        requestId = args.getLong( "requestId" );
        isProject = args.getBoolean("isProject");
        requestType = args.getInt( "from" );
    }

    /**
     * Creates the fragment for the given request id, request type and project flag
     */
    public static JobDetailsFragment newInstance( long id, int from, boolean isProject ) {
        JobDetailsFragment fragment = new JobDetailsFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads: "requestId", "from" and "isProject".
        args.putLong( "requestId", id );
        args.putInt( "from", from );
        args.putBoolean("isProject", isProject);
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is returned; the fragment's own layout is handed to createContentView and
        // its child views are looked up in it.
        View rootView = super.onCreateView( inflater, container, savedInstanceState );
        View inflatedView = inflater.inflate( R.layout.mgr_job_details_fragment, container, false );
        createContentView( inflatedView );

        detailListView = inflatedView.findViewById(R.id.job_detail_list_view);
        titleView = inflatedView.findViewById(R.id.title);
        requestNumberView = inflatedView.findViewById(R.id.req_number);

        // headerView is used only after super.onCreateView has run.
        headerView.hideRightView();

        if(isProject){
            headerView.setTitle(LocalizedLabels.INSTANCE.getProjectDescriptionTitle(getContext()) );
        }else{
            headerView.setTitle( LocalizedLabels.INSTANCE.getJobDetailsLower2(getContext()) );
        }

        return rootView;
    }

    @Override
    public void onError(com.obrano.wand.common.dto.Error error) {
        // Loading is ended before the error is shown.
        finishLoading(null);
        showNetworkError( error );
    }

    @Override
    public void onSuccess(JobDetailsResponse response) {
        // A null response leaves the list and the empty view unchanged.
        if(response != null){
             populateDetails(response);
            hideEmptyView();
        }
    }
}
