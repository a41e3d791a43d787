/*
 * Shows a Disqus thread's posts in a RecyclerView and lets the user add posts and replies. Every
 * network result comes back through connectionFinished, which branches on the response type: a
 * posts page is merged into mData and sorted, a thread reply supplies the thread id and reenters
 * postComment, and a create-post reply adds the new post. mData is the same list PostsAdapter
 * reads, so each change ends with notifyDataSetChanged. Posting needs the thread, the typed text
 * and an AuthManager token; without authentication a LoginFragment fills the login container until
 * onLogin reopens the message area.
 */
package com.galleto.disqusmodule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.galleto.disqusmodule.R;
import com.galleto.disqusmodule.adapter.PostsAdapter;
import com.galleto.disqusmodule.listener.EndlessRecycler;
import com.galleto.disqusmodule.listener.RecyclerItemClickListener;
import com.galleto.disqusmodule.model.CreatePostResponse;
import com.galleto.disqusmodule.model.Cursor;
import com.galleto.disqusmodule.model.DisqusResponse;
import com.galleto.disqusmodule.model.Header;
import com.galleto.disqusmodule.model.ListItem;
import com.galleto.disqusmodule.model.Post;
import com.galleto.disqusmodule.model.ThreadResponse;
import com.galleto.disqusmodule.util.AuthManager;
import com.galleto.disqusmodule.util.net.ConnectionListener;
import com.galleto.disqusmodule.util.net.CreatePostRequest;
import com.galleto.disqusmodule.util.net.PostsRequest;
import com.galleto.disqusmodule.util.net.ThreadRequest;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Fragment for displaying posts based on a thread identifier.
 * Lists a thread's posts under a header row at index 0. It loads further pages on scroll and
 * posts new comments once the user is logged in.
 */
public class PostsFragment extends Fragment implements ConnectionListener, View.OnClickListener,
        AuthManager.AuthListener, RecyclerItemClickListener.OnItemClickListener,
        EndlessRecycler.EndlessRecyclerOnScrollListener {
    /**
     * Keys used both for the creation arguments and for the saved instance state.
     */
    private static final String ARG_SHORTNAME = ".PostsFragment.shortName";

    private static final String ARG_TITLE = ".PostsFragment.title";

    private static final String ARG_THREAD_IDENT = ".PostsFragment.threadIdent";

    private static final String ARG_DATA = ".PostsFragment.data";

    private static final String ARG_CURSOR = ".PostsFragment.cursor";

    /**
     * Upper bound on posts per page, passed with every posts request.
     */
    private static final int COMMENT_LIMIT = 50;

    private PostsAdapter mPostsAdapter;

    private RecyclerView mPostRecycler;

    private PostsRequest mDisqusRequest;

    private ProgressWheel mProgressWheel;

    private AppCompatButton mPostMessageButton;

    private TextView mMessageTextView;

    private ProgressWheel mPostProgressWheel;

    private View mMessageContainer;

    private String mShortName;

    private String mThreadIdent;

    /**
     * The same list object is handed to PostsAdapter, so every change here must be followed by
     * notifyDataSetChanged; once a page has loaded, index 0 holds a Header and the rest are Posts.
     */
    private ArrayList<ListItem> mData;

    private String mTitle;

    private ThreadRequest mThreadRequest;

    /**
     * Null until a ThreadResponse arrives; postComment checks it to decide whether to ask for the
     * thread first.
     */
    private com.galleto.disqusmodule.model.Thread mThread;

    private CreatePostRequest mCreatePostRequest;

    /**
     * Id of the post being replied to, sent with the next new post; an empty string means a
     * top-level post.
     */
    private String mCommentParent;

    private AppCompatButton mPostCancelButton;

    private TextView mNoPostsText;

    private LoginFragment mLoginFragment;

    /**
     * Created on demand in showMessageArea or showLoginFragment and shared with each
     * LoginFragment.
     */
    private AuthManager mAuthManager;

    private FloatingActionButton mAddPost;

    private EndlessRecycler mEndlessRecycler;

    private LinearLayoutManager mLayoutManager;

    /**
     * Paging position; requestPosts only sends a request while hasNext() is true, and each posts
     * response replaces it.
     */
    private Cursor mCursor;

    /**
     * Get a new instance of {@link PostsFragment}.
     *
     * @param shortName    Disqus shortname of channel.
     * @param threadIdent  Identifier for thread we want to load.
     * @param title        Title for the page being commented on.
     * @return a new {@link PostsFragment}.
     */
    public static PostsFragment getInstance(String shortName, String threadIdent, String title) {
        PostsFragment fragment = new PostsFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString(ARG_SHORTNAME, shortName);
        bundle.putString(ARG_THREAD_IDENT, threadIdent);
        bundle.putString(ARG_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflate layout.
        View rootView = inflater.inflate(R.layout.fragment_posts, container, false);

        // A fresh start reads the creation arguments; a recreation reads the values
        // onSaveInstanceState stored, including the list with its header.
        if (savedInstanceState == null) {
            mShortName = getArguments().getString(ARG_SHORTNAME);
            mThreadIdent = getArguments().getString(ARG_THREAD_IDENT);
            mTitle = getArguments().getString(ARG_TITLE);
            mData = new ArrayList<>();
        } else {
            mShortName = savedInstanceState.getString(ARG_SHORTNAME);
            mThreadIdent = savedInstanceState.getString(ARG_THREAD_IDENT);
            mData = savedInstanceState.getParcelableArrayList(ARG_DATA);
            mTitle = savedInstanceState.getString(ARG_TITLE);
        }

        // Each new view starts out writing a top-level post.
        mCommentParent = "";

        mMessageContainer = rootView.findViewById(R.id.posts_message_container);
        mNoPostsText = (TextView) rootView.findViewById(R.id.posts_no_posts);
        mMessageTextView = (TextView) rootView.findViewById(R.id.posts_message);
        mPostMessageButton = (AppCompatButton) rootView.findViewById(R.id.posts_post_message_button);
        mPostMessageButton.setOnClickListener(this);
        mPostCancelButton = (AppCompatButton) rootView.findViewById(R.id.posts_cancel_message_button);
        mPostCancelButton.setOnClickListener(this);
        mPostProgressWheel = (ProgressWheel) rootView.findViewById(R.id.posts_message_loader);
        mAddPost = (FloatingActionButton) rootView.findViewById(R.id.posts_add_post);
        mAddPost.setOnClickListener(this);
        mProgressWheel = (ProgressWheel) rootView.findViewById(R.id.posts_list_loader);
        // Must exist before requestPosts below, which reads hasNext(); a restored, non-empty list
        // swaps it for the saved cursor.
        mCursor = new Cursor();

        mPostRecycler = (RecyclerView) rootView.findViewById(R.id.posts_recycler);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mPostsAdapter = new PostsAdapter(mData, getActivity());
        // EndlessRecycler watches scrolling through the layout manager and calls
        // onRecyclerLoadMore back on this fragment.
        mEndlessRecycler = new EndlessRecycler(mLayoutManager, this);
        mPostRecycler.addOnScrollListener(mEndlessRecycler);
        mPostRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this));
        mPostRecycler.setAdapter(mPostsAdapter);
        mPostRecycler.setLayoutManager(mLayoutManager);

        // Results come back through connectionFinished or connectionError on this fragment.
        mDisqusRequest = new PostsRequest(getActivity(), this);
        // A restored list that is still empty, saved before any page arrived, is requested again.
        if (mData.isEmpty()) {
            requestPosts();
        } else {
            // A restored list goes on from the saved cursor; its next page comes on scroll.
            mCursor = (Cursor) savedInstanceState.getSerializable(ARG_CURSOR);
            mProgressWheel.setVisibility(View.GONE);
        }

        return rootView;
    }

    private void requestPosts() {
        if (mCursor.hasNext()) {
            mDisqusRequest.requestPosts(mShortName, mThreadIdent, COMMENT_LIMIT,
                    mCursor.getNext());
        }
    }

    /**
     * Every item is cast to Post, so the header must be out of the list when this runs. Posts are
     * ordered by creation value ascending, each reply is moved in front of its parent, and the
     * list is reversed. Example: A, B, then R replying to A gives [A, B, R], then [R, A, B] after
     * R moves to A's index, and [B, A, R] after reversing, so newest top-level posts come first
     * with replies just below their parent.
     */
    private void sortPosts() {
        // Sort.
        Collections.sort(mData, new Comparator<ListItem>() {
            @Override
            public int compare(ListItem post, ListItem otherPost) {
                return ((Post) post).getCreated().compareTo(((Post) otherPost).getCreated());
            }
        });

        // Re-sort for replies.
        for (int i = 0; i < mData.size(); i++) {
            Post current = (Post) mData.get(i);
            for (int j = 0; j < mData.size(); j++) {
                Post parentCheck = (Post) mData.get(j);
                if (current.getParent() != null) {
                    if (parentCheck.getId() != null && current.getParent().equals(parentCheck.getId())) {
                        mData.remove(i);
                        // add(j, ...) puts the reply at its parent's old index, pushing the parent
                        // one place later; break moves on to the next reply.
                        mData.add(j, current);
                        break;
                    }
                }
            }
        }

        // Reverse
        Collections.reverse(mData);
    }

    @Override
    public void connectionFinished(Object response) {
        // Any successful response ends the list loader.
        mProgressWheel.setVisibility(View.GONE);
        if (response instanceof DisqusResponse) {
            // An empty first page shows the no-posts text and takes the reply's cursor, so that
            // the first page is not asked for again once a new post fills the list.
            if (((DisqusResponse) response).getPosts().size() == 0 && mData.size() == 0) {
                mNoPostsText.setVisibility(View.VISIBLE);
                mCursor = ((DisqusResponse) response).getCursor();
            } else {
                // A non-empty next value in the current cursor is taken to mean an earlier page
                // was shown, so index 0 holds its header, which is dropped before the Posts-only
                // sort.
                if (!mCursor.getNext().isEmpty()) {
                    mData.remove(0);
                }
                // The new page is merged and the whole list re-sorted, so its posts land beside
                // their parents rather than at the end.
                mData.addAll(((DisqusResponse) response).getPosts());
                sortPosts();
                // A new Header with the page title goes back to index 0, the position PostsAdapter
                // binds as the header.
                Header header = new Header();
                header.setTitle(mTitle);
                mData.add(0, header);
                mPostsAdapter.notifyDataSetChanged();

                mCursor = ((DisqusResponse) response).getCursor();
                // When the thread has no further pages, removing the scroll listeners stops
                // onRecyclerLoadMore from firing.
                if (!mCursor.hasNext()) {
                    // Disable infinite scroll.
                    mPostRecycler.clearOnScrollListeners();
                }
            }
        } else if (response instanceof ThreadResponse) {
            // Keeping the thread means later posts skip the thread request; calling postComment
            // again now takes the posting branch with the text still in the box.
            mThread = ((ThreadResponse) response).getThread();
            postComment();
        } else if (response instanceof CreatePostResponse) {
            // Every create-post reply, successful or not, ends the posting wheel and gives the
            // buttons back.
            mPostProgressWheel.setVisibility(View.GONE);
            mPostCancelButton.setVisibility(View.VISIBLE);
            mPostMessageButton.setVisibility(View.VISIBLE);
            // Code 0 inserts the returned post, then closes and clears the message area.
            if (((CreatePostResponse) response).getCode() == 0) {
                // Take the header out so only posts are sorted, then put it back on top.
                if (!mData.isEmpty() && mData.get(0) instanceof Header) {
                    mData.remove(0);
                }
                mData.add(((CreatePostResponse) response).getPost());
                sortPosts();
                Header header = new Header();
                header.setTitle(mTitle);
                mData.add(0, header);
                mPostsAdapter.notifyDataSetChanged();
                mMessageContainer.setVisibility(View.GONE);
                mNoPostsText.setVisibility(View.GONE);
                mMessageTextView.setText("");
            }
            else if (((CreatePostResponse) response).getCode() == 18) {
                showLoginFragment();
            }
        }
    }

    @Override
    public void connectionError(String error) {
        // A failed load or post stops its wheel and gives back the buttons, so the user can retry.
        mProgressWheel.setVisibility(View.GONE);
        mPostProgressWheel.setVisibility(View.GONE);
        mPostCancelButton.setVisibility(View.VISIBLE);
        mPostMessageButton.setVisibility(View.VISIBLE);
        // Clearing it lets the next postComment send a new thread request, because postComment
        // only creates one while this field is null.
        mThreadRequest = null;
    }

    @Override
    public void onClick(View view) {
        if (view == mPostMessageButton) {
            postComment();
        } else if (view == mAddPost) {
            // The floating button starts a top-level post, so any reply target is cleared first.
            mCommentParent = "";
            showMessageArea();
        } else if (view == mPostCancelButton) {
            // Cancel restores the floating button, hides and empties the message area, drops the
            // reply target and hides the keyboard.
            mAddPost.setVisibility(View.VISIBLE);
            mMessageContainer.setVisibility(View.GONE);
            mMessageTextView.setText("");
            mCommentParent = "";
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mMessageTextView.getWindowToken(), 0);
        }
    }

    /**
     * Opens the message area only for an authenticated user; otherwise it shows the login
     * fragment, after which onLogin opens the area.
     */
    private void showMessageArea() {
        if (mAuthManager == null) {
            mAuthManager = new AuthManager(getActivity());
        }
        if (mAuthManager.isAuthenticated()) {
            mMessageContainer.setVisibility(View.VISIBLE);
            mMessageTextView.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mMessageTextView, InputMethodManager.SHOW_IMPLICIT);
            mAddPost.setVisibility(View.GONE);
        } else {
            showLoginFragment();
        }
    }

    private void showLoginFragment() {
        if (mAuthManager == null) {
            mAuthManager = new AuthManager(getActivity());
        }

        // A new LoginFragment is made on each call and handed the shared AuthManager before
        // setAuthListener, because LoginFragment forwards to that field and never creates its own;
        // replace swaps out any login fragment already in the container.
        mLoginFragment = new LoginFragment();
        mLoginFragment.mAuthManager = mAuthManager;
        mLoginFragment.setAuthListener(this);

        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.posts_login_container, mLoginFragment)
                .commit();
    }

    @Override
    public void onLogin() {
        // Unregisters this fragment and removes the login fragment before opening the message area
        // for the post the user started.
        mLoginFragment.removeAuthListener(this);
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .remove(mLoginFragment)
                .commit();

        mMessageContainer.setVisibility(View.VISIBLE);
        mMessageTextView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mMessageTextView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A failed login or a logout leaves the screen unchanged, and the login fragment stays in its
     * container.
     */
    @Override
    public void onLoginFailed(String error) {

    }

    @Override
    public void onLogout() {

    }

    /**
     * Two-step send: with no thread yet it asks for it and returns, and connectionFinished calls
     * back here once the thread arrives. The posting wheel stays up until a connection callback
     * takes it down.
     */
    private void postComment() {
        // Hide the keyboard.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mMessageTextView.getWindowToken(), 0);

        // Show we are posting.
        mPostProgressWheel.setVisibility(View.VISIBLE);
        mPostCancelButton.setVisibility(View.GONE);
        mPostMessageButton.setVisibility(View.GONE);

        // Check if we need to get the identifier for the type of post.
        if (mThread == null) {
            // A pending thread request is not repeated, so extra taps while waiting only keep the
            // wheel showing.
            if (mThreadRequest == null) {
                mThreadRequest = new ThreadRequest(getActivity(), this);
                mThreadRequest.getThreadInfo(mThreadIdent, mShortName);
            }
        } else {
            // We have the thread identifier we can now post to the thread.
            if (mCreatePostRequest == null) {
                mCreatePostRequest = new CreatePostRequest(getActivity(), this);
            }
            // Blank text sends nothing and gives the buttons straight back.
            if (!mMessageTextView.getText().toString().isEmpty()) {
                // mCommentParent carries the reply target, or an empty string for a top-level
                // post, along with the access token from mAuthManager.
                mCreatePostRequest.post(mMessageTextView.getText().toString(),
                        mThread.getId(), mAuthManager.getAccessToken(), mCommentParent);
            } else {
                mPostProgressWheel.setVisibility(View.GONE);
                mPostCancelButton.setVisibility(View.VISIBLE);
                mPostMessageButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping a comment replies to it; the header row makes a top-level post.
        ListItem item = mData.get(position);
        // position indexes mData directly, as the adapter rows do.
        mCommentParent = item instanceof Post ? ((Post) item).getId() : "";
        showMessageArea();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_TITLE, mTitle);
        outState.putString(ARG_SHORTNAME, mShortName);
        outState.putString(ARG_THREAD_IDENT, mThreadIdent);
        // The list is saved with its header row and restored as-is in onCreateView, with the
        // cursor of its last page.
        outState.putParcelableArrayList(ARG_DATA, mData);
        outState.putSerializable(ARG_CURSOR, mCursor);
    }

    @Override
    public void onRecyclerLoadMore(int page) {
        requestPosts();
    }
}
