/*
 * Gives typed access to the views of the activity_single_chat_room layout. inflate builds the view
 * tree and passes its root to bind, which looks up eleven child views by id and takes rlContainer
 * from the root itself. The first lookup that returns null ends bind with a NullPointerException
 * that names that id. Only when every lookup succeeds is the private constructor called, so every
 * public field of a returned binding is non-null and never changes. getRoot hands back the
 * inflated root so the caller can attach or show it.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivitySingleChatRoomBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's top element to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final RecyclerView msgRecyclerView;

  @NonNull
  public final RelativeLayout rlChat;

  /**
   * Same object as rootView, because bind takes it from a cast of the root rather than from a
   * lookup, so changes made through it affect the whole screen.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlTool;

  @NonNull
  public final TextView send;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvTitle;

  private ActivitySingleChatRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText inputText, @NonNull ImageView ivBack, @NonNull ImageView ivMenu,
      @NonNull LinearLayout llEdit, @NonNull RecyclerView msgRecyclerView,
      @NonNull RelativeLayout rlChat, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlTool, @NonNull TextView send, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvMenu, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.ivBack = ivBack;
    this.ivMenu = ivMenu;
    this.llEdit = llEdit;
    this.msgRecyclerView = msgRecyclerView;
    this.rlChat = rlChat;
    this.rlContainer = rlContainer;
    this.rlTool = rlTool;
    this.send = send;
    this.toolbar = toolbar;
    this.tvMenu = tvMenu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, even when attachToParent is true; a non-null parent still lets the
    // inflater build layout params for the root from the parent's type, and the root is added
    // afterwards by hand.
    View root = inflater.inflate(R.layout.activity_single_chat_room, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleChatRoomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order and the first null wins, so only the earliest missing id is
    // reported even when several are absent.
    missingId: {
      id = R.id.input_text;
      // findViewById casts to the field's type, so a view with this id but of another class throws
      // ClassCastException here rather than the missing-view exception.
      EditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.msg_recycler_view;
      RecyclerView msgRecyclerView = rootView.findViewById(id);
      if (msgRecyclerView == null) {
        break missingId;
      }

      id = R.id.rl_chat;
      RelativeLayout rlChat = rootView.findViewById(id);
      if (rlChat == null) {
        break missingId;
      }

      // There is no lookup for rl_container; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.rl_tool;
      RelativeLayout rlTool = rootView.findViewById(id);
      if (rlTool == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have succeeded; the same root is passed twice, as
      // rootView and as rlContainer.
      return new ActivitySingleChatRoomBinding((RelativeLayout) rootView, inputText, ivBack, ivMenu,
          llEdit, msgRecyclerView, rlChat, rlContainer, rlTool, send, toolbar, tvMenu, tvTitle);
    }
    // A missing send view, for example, gives "Missing required view with ID:
    // com.belvaro.moneybao:id/send".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
