/*
 * Binds club member rows that carry a swipe menu. The menu's actions depend on the viewer's role
 * (userRole, fixed at construction) and on the member's grole. Each row shows the gnick or
 * nickname, the avatar and a role badge, plus a divider set chosen from headerCount and
 * memberCount. Delete, set-manager, cancel-manager and row-click taps go to optional listeners
 * that are read at click time, so the host may set them after binding. The host must also set the
 * counts through their setters before a refresh.
 */
package com.zalvorio.vp.module.club.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.entity.ClubMemberBean;

import java.util.List;

public class ClubMemberAdapter extends BaseListAdapter<ClubMemberBean.Members> {

	private int headerCount = 0;
	private int memberCount = 0;
	private int footerCount = 0;
	private int selectedRole;
	private String groupId;
	private int userRole;
	/**
	 * Kept as a field but rewritten on every bind, so it only ever holds the most recently bound
	 * row's name.
	 */
	private String displayName;

	public ClubMemberAdapter(final Activity context, List<ClubMemberBean.Members> membersList, int userRole) {
		super(context, membersList, R.layout.item_club_members_layout);
		this.userRole = userRole;
	}

	public void setFooterCount(int count) {
		this.footerCount = count;
	}

	public void setHeaderCount(int count) {
		this.headerCount = count;
	}

	public void setMemberCount(int count) {
		this.memberCount = count;
	}

	public void setSelectedRole(int selectedRole) {
		this.selectedRole = selectedRole;
	}

	public void setGroupId(String gid) {
		this.groupId = gid;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void convert(ViewHolder holder, final ClubMemberBean.Members item) {

		ImageView tvRole = holder.getView(R.id.tv_member_role);
		TextView tvName = holder.getView(R.id.tv_member_nickname);
		ImageView ivDel = holder.getView(R.id.iv_delet);
		ImageView tvEdit = holder.getView(R.id.tv_edit);
		LinearLayout llLeft = holder.getView(R.id.ll_left);
		SwipeMenuLayout sm = holder.getView(R.id.sm);
		// Closes the menu immediately so that a recycled row does not appear already swiped open.
		sm.quickClose();
		// A non-empty gnick wins; a null or empty gnick falls back to nickname.
		if (TextUtils.isEmpty(item.getGnick())) {
			displayName = item.getNickname();
		} else {
			displayName = item.getGnick();
		}
		tvName.setText(displayName);
		ImageLoader.loadDefaultHeadImage(item.getIcon(), (ImageView) holder.getView(R.id.iv_member_header));
		// Shifted down by one, so holder position 5 is reported as 4 and the first position
		// becomes -1. This shifted value is passed to onSetManager and onItemClick.
		final int position = holder.getPosition() - 1;

		// grole 2 shows the group_ower badge and grole 1 shows the grole_manager badge; any other
		// value hides the badge.
		if (item.getGrole() == 2) {
			tvRole.setVisibility(View.VISIBLE);
			tvRole.setImageResource(R.mipmap.group_ower);
		} else if (item.getGrole() == 1) {
			tvRole.setVisibility(View.VISIBLE);
			tvRole.setImageResource(R.mipmap.grole_manager);
		} else {
			tvRole.setVisibility(View.GONE);
		}

		// The first divider set (view_divide, 3 and 5) is used only when headerCount is non-zero
		// and the shifted position equals memberCount - 2. For example, with memberCount 10 that
		// is shifted position 8, i.e. holder position 9. Both branches set all six dividers so a
		// recycled row never keeps the other set.
		if ((memberCount - 2) == position && headerCount != 0) {
			holder.setVisible(R.id.view_divide, true);
			holder.setVisible(R.id.view_divide2, false);
			holder.setVisible(R.id.view_divide3, true);
			holder.setVisible(R.id.view_divide5, true);
			holder.setVisible(R.id.view_divide4, false);
			holder.setVisible(R.id.view_divide6, false);
		} else {
			holder.setVisible(R.id.view_divide, false);
			holder.setVisible(R.id.view_divide2, true);
			holder.setVisible(R.id.view_divide3, false);
			holder.setVisible(R.id.view_divide5, false);
			holder.setVisible(R.id.view_divide4, true);
			holder.setVisible(R.id.view_divide6, true);
		}
		// Owner view: swipe is enabled for grole 1 members and for grole 0 members other than the
		// current user. grole 1 rows get the cancel-manager icon and action; grole 0 rows get
		// set-manager. All other rows, including the current user's own, cannot swipe.
		if (userRole == 2) {//guild owner
			// getUid() must be non-null, and a current user must be available from TApplication.
			if ((item.getGrole() == 1) || (item.getGrole() == 0 && !item.getUid().equals(TApplication.getCurrentUser().getUid()))) {
				// llLeft is made visible only in this owner branch; the manager branch hides it.
				llLeft.setVisibility(View.VISIBLE);
				sm.setSwipeEnable(true);
				if (item.getGrole() == 1) {//管理员
					tvEdit.setImageResource(R.mipmap.guild_cancel_member_manager);
					tvEdit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (cancelManagerListener != null) {
								cancelManagerListener.onCancelManager(item);
							}
						}
					});
				} else {//普通
					tvEdit.setImageResource(R.mipmap.guild_set_member_manager);
					tvEdit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (managerListener != null) {
								managerListener.onSetManager(position, item);
							}
						}
					});
				}
			} else {
				sm.setSwipeEnable(false);
			}
		} else if (userRole == 1) {//guild manager
			if (item.getGrole() == 0 && !item.getUid().equals(TApplication.getCurrentUser().getUid())) {
				sm.setSwipeEnable(true);
				llLeft.setVisibility(View.GONE);
				tvEdit.setImageResource(R.mipmap.guild_set_member_manager);
				tvEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (managerListener != null) {
							managerListener.onSetManager(position, item);
						}
					}
				});
			} else {
				sm.setSwipeEnable(false);
			}
		} else {//普通
			sm.setSwipeEnable(false);
		}

		// Delete is wired on every row regardless of role; its listener receives the member rather
		// than a position.
		ivDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteListener != null) {
					deleteListener.onDelete(item);
				}
			}
		});

		// A row tap reports the shifted position together with the member.
		holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position, item);
				}
			}
		});

	}

	/**
	 * Public and null until set; every click handler checks for null before calling.
	 */
	public DeleteListener deleteListener;
	public CancelManagerListener cancelManagerListener;
	public ManagerListener managerListener;
	public ItemClickListener itemClickListener;

	public interface DeleteListener {
		void onDelete(ClubMemberBean.Members user);
	}

	public interface CancelManagerListener {
		void onCancelManager(ClubMemberBean.Members user);
	}

	public interface ManagerListener {
		void onSetManager(int position, ClubMemberBean.Members user);
	}

	public interface ItemClickListener {
		void onItemClick(int position, ClubMemberBean.Members user);
	}

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setCancelManagerListener(CancelManagerListener cancelManagerListener) {
		this.cancelManagerListener = cancelManagerListener;
	}

	public void setManagerListener(ManagerListener managerListener) {
		this.managerListener = managerListener;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * The view type is the member's grole, so rows are recycled per role. ListView requires each
	 * returned value to be below getViewTypeCount, so a grole of 2 needs at least three types.
	 */
	@Override
	public int getItemViewType(int position) {
		ClubMemberBean.Members user = items.get(position);
		int grole = user.getGrole();
		return grole;
	}
}
