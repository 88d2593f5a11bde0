/*
 * Shows the signed-in user's email, nickname and coin amount above a paged list of ProductInfo
 * records, and lets the user edit the profile. onCreate reads the profile from AppGlobals, builds
 * the views and adapter, and starts the first load. UserInfoLoader fills the list off the main
 * thread, and UserInfoHandler applies the results and asks for more pages when the scroll
 * controller posts message 4866. The fields items, page, hasMore, loading and showEmptyMessage are
 * shared with those helpers. Profile changes arrive as EventBus events, registered in onCreate and
 * unregistered in onDestroy.
 */
package com.evmeria.lock.user.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.ui.BaseActivity;
import com.evmeria.lock.ui.widget.ProgressBarView;
import com.evmeria.lock.user.model.ProductInfo;
import com.evmeria.lock.user.model.UserInfo;
import com.evmeria.lock.user.ui.adapter.RecordAdapter;
import com.evmeria.lock.user.ui.updateinfo.UpdateUserInfoDialog;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.view.FloatPanelController;
import com.ralvavex.main.event.UserUpdateEvent;
import com.ralvavex.main.event.Padding;
import com.ralvavex.screen.lock.screenlock.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to RecordAdapter in onCreate. The loader changes it only through ListUpdate runnables
     * posted on the handler, which keeps those edits on the main thread.
     */
    final ArrayList<ProductInfo> items = new ArrayList<ProductInfo>();

    private RecordAdapter adapter = null;
    private FloatPanelController scrollListener = null;

    private TextView nicknameView;
    private TextView emailView;
    private ImageView editButton;
    private TextView coinView;

    private TextView titleView;
    ListView listView;
    private View emptyView;
    Context context;
    private ProgressBarView progressBar;
    private String loadingText;
    
    private String titleText;

    private TextView footerText;
    View footerView;

    /**
     * page is the next page to request. hasMore is set by UserInfoLoader, loading by loadItems and
     * cleared by UserInfoLoader; both are read by UserInfoHandler.
     */
    int page = 0;
    boolean hasMore = true;
    boolean loading = false;

    int type = 0; // 0: 从服务器加载记录，其他: 读取本地数据

    private ImageSize iconSize = null;

    /**
     * The loader clears it when a load returns nothing but reports a positive state code, or when
     * the type reads local data. refreshList then turns the empty view into a no-record message.
     */
    boolean showEmptyMessage = true;
    UserInfo account;
    
    /**
     * Created when the activity is constructed, before onCreate, so the scroll controller and the
     * loader can post to it. It is bound to the looper of the thread that creates the activity.
     */
    Handler handler = new UserInfoHandler(this);
	
    /**
     * The loading flag makes repeated calls, such as scroll events during a fetch, return early
     * until the loader clears it. The full-screen progress bar shows only while no items are
     * displayed yet.
     */
    void loadItems(boolean refresh) {
        if (loading) {
            return;
        }
        if (items == null || items.size() == 0) {
            setProgressVisible(true);
        }    
        loading = true;
        new UserInfoLoader(this, refresh).start();
    }
    
    
    private void showToast(String content) {
		ToastHelper.getInstance(context).show(content);
	}
    
    void setProgressVisible(boolean show) {
        if (show) {
        	progressBar.setVisibility(View.VISIBLE);
        } else {
        	progressBar.setVisibility(View.GONE);
        }
    }

    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("type")) {
                type = extras.getInt("type");
            }
        }
        Resources res = context.getResources();

        iconSize = new ImageSize();
        int size = res.getDimensionPixelSize(R.dimen.user_info_icon);
        iconSize.width = size;
        iconSize.height = size;

        loadingText = getLocalizedString("lab_data_loading");
        titleText = getLocalizedString("lab_user_info");
    }

    private void refreshTitle() {
        titleView.setText(titleText);
        if (account != null) {
        	fillUserInfo();
		}
    }
    
    /**
     * A missing email falls back to a not-bound label, and a missing nickname to the fixed text
     * local user. The account must be non-null here.
     */
    private void fillUserInfo() {
        String email = account.getEmail();
        if (email == null || "".equals(email)) {
        	emailView.setText(getLocalizedString("lab_not_bind_email")); 
		} else {
			emailView.setText(account.getEmail());
		}	
		
        String nickName = account.getNickname();
        if (nickName == null || nickName.equals("")) {
        	nicknameView.setText("local user");
		} else {
	        nicknameView.setText(account.getNickname());
		}
        
        coinView.setText(String.valueOf(account.getAmount()));
    }

    private void initViews() {
    	nicknameView = (TextView) findViewById(R.id.tv_nickname);
    	emailView = (TextView) findViewById(R.id.tv_email);
    	editButton = (ImageView) findViewById(R.id.iv_edit);
    	coinView = (TextView) findViewById(R.id.tv_coin);
        titleView = (TextView) findViewById(R.id.tv_name);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.setCacheColorHint(Color.TRANSPARENT);
        progressBar = (ProgressBarView) findViewById(R.id.pb_wait);
        emptyView = findViewById(R.id.rl_empty);
        emptyView.setVisibility(View.GONE);
        
        // The footer is added before any adapter is set, which older ListView versions require for
        // addFooterView.
        footerView = getLayoutInflater().inflate(R.layout.fotter_load_more, null);
        listView.addFooterView(footerView);
        footerText = (TextView) footerView.findViewById(R.id.tv_progress);
        footerText.setText(loadingText);

        editButton.setOnClickListener(this);
        emptyView.setOnClickListener(this);
    }

    /**
     * With no items, the adapter is detached so the list shows emptyView. Once showEmptyMessage is
     * false, the empty view stops offering tap-to-reload and shows the no-record text instead. The
     * adapter is attached on the first non-empty refresh and is only notified after that.
     */
    final void refreshList() {
        if (items == null || items.size() == 0) {
        	if (!showEmptyMessage) {
	            emptyView.findViewById(R.id.empty_flag).setVisibility(View.GONE);
	            TextView v = (TextView) emptyView.findViewById(R.id.empty_msg);
	            v.setText(getLocalizedString("lab_no_record"));
	            emptyView.setOnClickListener(null);
        	}
        	listView.setEmptyView(emptyView);
            listView.setAdapter(null);
        } else {
            // not empty case
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
	
	private void showEditDialog() {
		new UpdateUserInfoDialog(context, account).show();
	}

    @Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.rl_empty) {
			loadItems(true);
		} else if (id == R.id.iv_edit) {
			showEditDialog();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_info_activity);

        context = this;
        account = AppGlobals.getUserProfile();
        EventBus.getDefault().register(this);
        initExtras();
        initViews();

        adapter = new RecordAdapter(context, items);
		scrollListener = new FloatPanelController(handler, adapter, "", true);
        // Matches the case in UserInfoHandler that loads the next page while hasMore is set.
        scrollListener.setMessageWhat(4866);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(new UserItemClickListener(this));
        
        // Type 0 starts with a refresh, which lets the loader show cached records first. Other
        // types start with a non-refresh load.
        loadItems(type == 0);
        
        refreshTitle();
    }
    
    @Override
    protected void onDestroy() {
    	EventBus.getDefault().unregister(this);
    	
        super.onDestroy();
    }
    
    /**
     * Result 1 is an update success, 2 is a failure, and 3 reloads the title and profile. Other
     * results are ignored.
     */
    public void onEventMainThread(UserUpdateEvent event) {
    	switch (event.result) {
		case 1:
			showToast(getLocalizedString("lab_update_info_success"));
			account = AppGlobals.getUserProfile();
			fillUserInfo();
			break;
			
		case 2:
			showToast(getLocalizedString("lab_update_info_failed"));
			break;
			
		case 3:
			account = AppGlobals.getUserProfile();
	        refreshTitle();
			break;
		}
    }
    
    public void onEventMainThread(Padding event) {
       	account = AppGlobals.getUserProfile();
        fillUserInfo();
    }
}
