package com.galtenia.tapp.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.galtenia.tapp.CircleInviteUtil;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.vo.MineInvite;
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

/**
 * Lists the invitations for this fragment's type. Each row shows whether the current account sent
 * or received the invitation, and received ones that are still unanswered get agree and refuse
 * buttons.
 */
public class ProverderInviteFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private PullToRefreshListView list_view;
	private TextView emptyView;
	private MyAdapter adapter;
	private int type;
	
	private String account;
	private UserLoginInfo logininfo;
	private ArrayList<Parcelable> listData;
	
	{
		// Created in the initializer so the adapter and the load callback share one list instance;
		// clear and addAll in loadMyInviteData change exactly what the adapter shows.
		listData = new ArrayList<Parcelable>();
	}
	
	
	/**
	 * The type goes into the arguments bundle so it survives fragment recreation; onCreateView
	 * reads it back from there.
	 */
	public static ProverderInviteFragment newInstance(int type) {
		ProverderInviteFragment fragment = new ProverderInviteFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.driver_good_yard_my_invite, container, false);
		type = getArguments().getInt("type");
		
		account=ShareDataLocal.getInstance().getUserLoginInfo().getUseraccount();
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		logininfo = ShareDataLocal.getInstance().getUserLoginInfo();
		list_view = (PullToRefreshListView) view.findViewById(R.id.mine_invite_list);
		adapter = new MyAdapter(getActivity(), listData);
		list_view.setAdapter(adapter);
		list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMyInviteData();
			}
		});
		list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		list_view.setOnItemClickListener(this);
		view.findViewById(R.id.btn_submit_invite).setOnClickListener(this);
		// Starting a pull refresh runs the onRefresh listener registered above, which does the
		// first load, so the listener must be set before this call.
		list_view.doPullRefreshing();
		return view;
	}
	
	
	/**
	 * One listener serves every row; the invitation comes from the button's tag, which getView
	 * resets on each bind, so recycled rows act on their current item.
	 */
	View.OnClickListener onItemClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MineInvite item=(MineInvite)v.getTag();
			switch (v.getId()) {
			case R.id.btn_invite_agree:
				showAgreeDialog(item);
				break;
			case R.id.btn_invite_refuse:
				showRefuseDialog(item);
				
				break;
			}
			
		}
	};
	
	
	 class MyAdapter extends BaseAdapter{

		 private Context context;
		 public ArrayList<Parcelable> list;
		 
		 public MyAdapter(Context context,ArrayList<Parcelable> list) {
			 super();
			 this.context=context;
			 this.list=list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled, so both branches hide the buttons first; otherwise a reused view
		 * could keep VISIBLE buttons from an earlier unanswered row.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			MineInvite item=(MineInvite)list.get(position);
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.driver_good_yard_my_partner_list_item, parent, false);
			}
			
			TextView descInfo=(TextView) view.findViewById(R.id.invite_desc_info);
			TextView timeTv=(TextView) view.findViewById(R.id.invite_time);
			TextView operInfoTv=(TextView) view.findViewById(R.id.invite_oper_info);
			Button btnAgree=(Button) view.findViewById(R.id.btn_invite_agree);
			Button btnRefuse=(Button) view.findViewById(R.id.btn_invite_refuse);
			btnAgree.setTag(item);
			btnRefuse.setTag(item);
			btnAgree.setOnClickListener(onItemClickListener);
			btnRefuse.setOnClickListener(onItemClickListener);
			timeTv.setText(item.linktime);
			StringBuilder sb=new StringBuilder();
			//我发出的
			if(logininfo.getUseraccount().equals(item.tjid)){
				
				// Text that already begins with "我是" is shown unchanged; otherwise an introduction
				// with uname is prefixed, e.g. "发给B：我是A,hello".
				if(item.info!=null && item.info.startsWith("我是")){
					descInfo.setText("发给"+item.touname+"："+item.info);
				}else{
					descInfo.setText("发给"+item.touname+"：我是"+item.uname+","+item.info);
				}
				btnAgree.setVisibility(View.GONE);
				btnRefuse.setVisibility(View.GONE);
				sb.append("状态:");
				// For sent rows, status 0 means not yet handled; with status 1, resstatus 1 is a
				// refusal and 2 an acceptance, the same codes operInvite sends.
				if(item.status==0){
					sb.append("未处理");
					
				}else if(item.status==1){//已处理
					btnAgree.setVisibility(View.GONE);
					btnRefuse.setVisibility(View.GONE);
					if(item.resstatus==1){
						sb.append("拒绝");
					}else if(item.resstatus==2){
						sb.append("同意");
					}else{
						sb.append("已处理");
					}
				}
				
			
			}else if(ProverderInviteFragment.this.logininfo.getUseraccount().equals(item.totjid)){//发给我
				btnAgree.setVisibility(View.GONE);
				btnRefuse.setVisibility(View.GONE);
				if(item.info!=null && item.info.startsWith("我是")){
					descInfo.setText("来自"+item.uname+"："+item.info);
				}else{
					descInfo.setText("来自"+item.uname+"：我是"+item.uname+","+item.info);
				}
				sb.append("状态:");
				// Agree and refuse are offered only while resstatus is 0, so an invitation already
				// answered cannot be answered again from this list.
				if(item.resstatus==0){
					sb.append("未回复");
					btnAgree.setVisibility(View.VISIBLE);
					btnRefuse.setVisibility(View.VISIBLE);
				}else if(item.resstatus==1){
					sb.append("拒绝");
				}else if(item.resstatus==2){
					sb.append("同意");
				}
			
			}
			
			operInfoTv.setText(sb.toString());

			return view;
		}

	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	
	/**
	 * Accepting requires choosing at least one partner group; with no groups for this type a toast
	 * is shown and no dialog opens.
	 */
	private void showAgreeDialog(final  MineInvite item){

		final ArrayList<Parcelable> dataList=PartnerGroup. fetchDataGroup(type);
		if(dataList==null || dataList.size()==0 ){
			
			Toast.makeText(getActivity(), "暂无我的伙伴分组信息，请先在我的伙伴中添加分组內容", Toast.LENGTH_SHORT).show();
			return;
		}
		
		final int length=dataList.size();
		String[] arrs=new String[length];
		
		// Indexes match dataList. Passing null as the checked items starts every entry unchecked,
		// which matches the false values set below.
		final boolean[] selected=new boolean[length];
		for(int i=0;i<length;i++){
			PartnerGroup group =(PartnerGroup)dataList.get(i);
			arrs[i]=group.tagname;
			selected[i]=false;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("选择添加到分组");
		builder.setMultiChoiceItems(arrs, null,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						selected[which] = isChecked;
					}
				});
		builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				StringBuilder sb=new StringBuilder();
				// Selected group ids are joined with commas in list order, e.g. checking the
				// groups with ids 3 and 7 gives "3,7".
				for(int i=0;i<selected.length;i++){
					if(selected[i]){
						PartnerGroup dpg=(PartnerGroup) dataList.get(i);
						if(sb==null || sb.toString().length()==0){
							sb.append(dpg.id);
						}else{
							sb.append(","+dpg.id);
						}
					}
				}
				if(sb==null || sb.toString().length()==0){
					Toast.makeText(getActivity(), "请选择需要添加到的分组信息", Toast.LENGTH_SHORT).show();
					return;
				}
				
				operInvite(item,sb.toString(),2);
			}
		});
		
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	

	/**
	 * Refusing sends operation 1 and no group ids.
	 */
	private  void showRefuseDialog(final  MineInvite item){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("操作");
		builder.setMessage("是否确定拒绝"+item.uname+"的邀请？");
		builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String tagids=null;
				operInvite(item,tagids,1);
			}
		});
		
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	/**
	 * resstatus is sent as the operation code as text, "1" to refuse or "2" to accept. Only
	 * acceptance carries tagids, and it is rejected here when they are empty.
	 */
	private void operInvite(MineInvite item,String tagids,int operType){

		ParamMap params =new ParamMap();
		params.put("linkid", item.id);
		params.put("resstatus", operType+"");
		if(operType==2){
			if(tagids==null || tagids.length()==0){
				Toast.makeText(getActivity(), "请选择需要添加到的分组信息", Toast.LENGTH_SHORT).show();
				return;
			}
			params.put("tagids", tagids);
		}
		
		new CommAsyncTask(getActivity(), "group.index.resinvite", new CommAsyncTask.TaskFinishedListener() {
			
			@Override
			public void onFinished(ParamMap param) {
				Activity act=getActivity();
				if(act==null || act.isFinishing()){
					return;
				}
				Toast.makeText(act, "处理成功", Toast.LENGTH_LONG).show();
				// After a successful answer both the invitation list and the host activity's
				// partner data reload; the cast requires the host to be a GoodProviderActivity.
				list_view.doPullRefreshing();
				((GoodProviderActivity)act).refreshPartnerData();
			}
			
			@Override
			public void onError(String err) {
				Activity act=getActivity();
				// The error toast is skipped when the fragment is detached or its activity is
				// finishing.
				if(act!=null && !act.isFinishing()){
					Toast.makeText(getActivity(), err, Toast.LENGTH_LONG).show();
				}
				
			}
		}).setDialogMessage("正在处理邀请信息...").execute(params);
	}
	
	
	public void refreshDataList(){
		list_view.doPullRefreshing();
	}
	
	
	
	private void refreshFinished(){
		list_view.onRefreshComplete();
	}
	
	private  void loadMyInviteData() {
		MineInvite.fetch(getActivity(),type, new BaseMethed.MethodFinished() {
			
			@Override
			public void onOk() {
				// The refresh indicator is stopped first on both paths, so a failed load does not
				// leave it spinning.
				refreshFinished();
				listData.clear();
				// Results are read from the static MineInvite.info_list, not passed to the
				// callback.
				listData.addAll(MineInvite.info_list);
				updateView();
			}
			
			@Override
			public void onErr(String e) {
				refreshFinished();
				Toast.makeText(getActivity(), e, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	private void updateView(){
		adapter.list = listData;
		// The adapter holds the same list, so this notification is what makes the rows redraw.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit_invite:
			CircleInviteUtil.checkAndShowInviteActivity(getActivity(), type, null, null, null, 1);
			break;
		}

	}

}
