/*
 * Hosts the manager search screen. On first creation it puts the search result pager into the
 * content container. When the search fragment reports a chosen item, it opens either an engagement
 * detail pager or a posting detail over that container.
 */
package com.obrano.wand.manager.search.ui;

import android.os.Bundle;

import app.workforce.list.WorkforceRepository;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.search.dto.SearchResponse;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailPagerFragment;

public class SearchActivity extends ManagerBaseActivity implements SearchFragment.OnSearchItemSelectedListener {

    /**
     * Hides the keyboard, then adds the workforce detail pager for the item's id, with its base
     * type converted to a code.
     */
    private void openEngagementDetail(SearchResponse.SearchDetail detail) {
        if (detail == null) {
            return;
        }
        hideKeyboard();
        int baseTypeCode = WorkforceRepository.getInstance().baseTypeToCode(detail.baseType);
        // Long.parseLong of the id's string form yields the same long id.
        WorkforceDetailPagerFragment engagementDetailPagerFragment = WorkforceDetailPagerFragment.newInstance(
                0,
                Long.parseLong(String.valueOf(detail.id)),
                baseTypeCode,
                0
        );
        FragmentNavigator.addFragmentWithTransition(getSupportFragmentManager(), android.R.id.content, engagementDetailPagerFragment);
    }

    private void openRequisitionDetail(SearchResponse.SearchDetail detail) {
        if (detail == null) {
            return;
        }
        UiUtils.hideKeyboard(this, getWindow().getDecorView());
        int baseTypeCode = WorkforceRepository.getInstance().baseTypeToCode(detail.baseType);

        // Requisitions go through the base activity's showPostingDetail with the id and the base
        // type code, shown in the content container.
        showPostingDetail(4, detail.id, baseTypeCode, android.R.id.content);
    }

    @Override
    public void onSearchItemSelected(SearchResponse.SearchDetail detail) {
        if (detail == null) {
            return;
        }

        // isEngagement alone chooses the screen; baseType only supplies the code that is passed
        // along.
        if (detail.isEngagement) {
            openEngagementDetail(detail);
        } else {
            openRequisitionDetail(detail);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search pager fills android.R.id.content on first creation.
        if (savedInstanceState == null) FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, SearchResultPagerFragment.newInstance());
    }
}
