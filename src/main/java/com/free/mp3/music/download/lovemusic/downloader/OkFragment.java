/*
 * Shows music search results for one query from one of six sources chosen by an integer type, and
 * runs a download dialog for the song the user taps. newInstance stores type and query in the
 * arguments, bindViews reads them back and builds the adapter over musicList, and onLazyLoad or
 * onRetry call loadData, which clears the list and enqueues the request for that type. Each reply
 * is mapped into MusicBean entries in musicList, and then showResults, showEmpty or showError
 * picks the screen state. Type 1 with ads enabled runs two requests at once and merges them
 * through the soundDone and jamendoDone flags. Tapping a song opens a progress dialog and starts
 * its download, and onEvent matches each DownloadEvent to that song by downloadUrl to update the
 * dialog.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import app.ads.AdManager;

import base.BaseFragment;
import base.util.TimeUtil;
import base.util.ToastUtil;
import base.campaign.CampaignHelper;

import butterknife.BindView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.free.mp3.music.download.lovemusic.downloader.home.adapter.VideoAdapter;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.free.mp3.music.download.lovemusic.downloader.http.OKGOInterface;
import com.free.mp3.music.download.lovemusic.downloader.http.ServiceFactory;
import com.free.mp3.music.download.lovemusic.downloader.model.DownloadEvent;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicADBean;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;
import com.free.mp3.music.download.lovemusic.downloader.model.archive.ArchiveDataset;
import com.free.mp3.music.download.lovemusic.downloader.model.archive.Track;
import com.free.mp3.music.download.lovemusic.downloader.model.bd.BDBean;
import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ResultBean;
import com.free.mp3.music.download.lovemusic.downloader.model.q.QBean;
import com.free.mp3.music.download.lovemusic.downloader.model.sound.SoundBean;
import com.free.mp3.music.download.lovemusic.downloader.model.xm.XmBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OkFragment extends BaseFragment{

	@BindView(R.id.rv) RecyclerView mRecyclerView;

	
    private VideoAdapter adapter;
    /**
     * This is the same list object handed to VideoAdapter, so it is cleared and refilled in place
     * rather than replaced, and notifyDataSetChanged picks up the changes.
     */
    private ArrayList<MusicBean> musicList = new ArrayList<>();
   
    private String query;
    /**
     * Selects the source branch in loadData, 1 to 6; any other value, including the 0 left when no
     * arguments were set, calls showLoading and never leaves the loading state.
     */
    private int type;
    /**
     * Song whose download dialog was last opened; onEvent compares its downloadUrl against each
     * event's bean.
     */
    private MusicBean selectedBean;
    /**
     * Non-null only between the dialog's show and dismiss listeners, so onEvent ignores events
     * when no dialog is on screen.
     */
    private MaterialDialog downloadDialog;
    
    /**
     * Latest request for each source; every loadData run overwrites the field for its own branch.
     */
    Call<ArchiveDataset<Track>> trackCall;
    Call<SoundBean[]> soundCall;
    Call<ResultBean> jamendoCall;
    Call<QBean> qCall;
    Call<XmBean> xmCall;
    Call<BDBean> bdCall;
	
	/**
	 * Both flags are reset by loadData and set by either callback of the type 1 dual request, on
	 * success or failure, so checkAllLoaded only merges after both requests have answered.
	 */
	private boolean soundDone =false;
	private boolean jamendoDone =false;



	/**
	 * The keys "type" and "q" must match the ones read back in bindViews.
	 */
	public static OkFragment newInstance(int type, String query) {
		OkFragment fragment = new OkFragment();
	    Bundle args = new Bundle();
	    args.putInt("type", type);
	    args.putString("q", query);
	    fragment.setArguments(args);
	    return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_ok;
	}

	@Override
	protected void bindViews(@Nullable View view) {
		super.bindViews(view);
		// Without arguments, query stays null and type stays 0, which matches no source branch.
		if (getArguments() != null) {
			query = getArguments().getString("q");
			type = getArguments().getInt("type");
			
		}
		
	    // One span makes the grid a single-column list; the next line turns off change animations,
	    // so item updates rebind without the cross-fade.
	    mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
	    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
	    adapter = new VideoAdapter(getActivity(), musicList, new VideoAdapter.OnSongChosenListener() {
	        @Override
	        public void onSongChosen(final MusicBean song) {
	            // Stored before the dialog opens so that progress events carrying this song's
	            // downloadUrl can be matched in onEvent.
	            selectedBean = song;
	            try {
	                // Indeterminate set to false with a maximum of 100 gives a determinate bar
	                // that onEvent fills from event.progress; any Throwable from building the
	                // dialog or starting the download is caught and ignored.
	                new MaterialDialog.Builder(getActivity())
	                        .widgetColor(getResources().getColor(R.color.colorPrimary))
	                        .titleColor(getResources().getColor(R.color.red))
	                        .title(String.format(getString(R.string.download_dialog_title), (song.title)))
	                        .content(R.string.download_dialog_content)
	                        .titleGravity(GravityEnum.CENTER)

	                        .progress(false, 100, true)
	                        .dismissListener(new DialogInterface.OnDismissListener() {
	                            @Override
	                            public void onDismiss(DialogInterface dialog) {
	                                // Clearing the reference stops onEvent from updating a dialog
	                                // that is gone, whether the user closed it or onEvent
	                                // dismissed it.
	                                downloadDialog = null;
	                            }
	                        })
	                        .showListener(new DialogInterface.OnShowListener() {
	                            @Override
	                            public void onShow(DialogInterface dialogInterface) {
	                                // The reference is set only once the dialog is actually
	                                // showing.
	                                downloadDialog = (MaterialDialog) dialogInterface;
	                            }
	                        })
	                        .show();
	                // Runs after the dialog is requested; progress comes back asynchronously as
	                // DownloadEvent through onEvent.
	                DownloadManager.getInstance().startDownload(song);
	            } catch (Throwable e) {
	            	
	            }
	        }
	    });
	    mRecyclerView.setAdapter(adapter);

	}

	
	

	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();
		// First display and retry both rebuild the list from scratch through loadData.
		loadData();
	}

	@Override
	public void onRetry() {
		loadData();
	}

	

	/**
	 * Sticky delivery also hands over the most recent DownloadEvent when this subscriber
	 * registers, and MAIN thread mode lets the handler touch the dialog directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(DownloadEvent event) {
	    // An event for a different song, or any event while no dialog is showing, is ignored.
	    if (downloadDialog != null && selectedBean != null && event.bean != null
	            && event.bean.downloadUrl.equals(selectedBean.downloadUrl)) {
	        // 2 = finished, 1 = progress, 3 = permission error
	        if (event.status == 2) {
	            downloadDialog.setContent(getString(R.string.download_dialog_finish));
	            ToastUtil.showShort("Download Success!" );
	            // Dismissing also fires the dismiss listener, which clears downloadDialog; the
	            // explicit null that follows keeps the field cleared either way.
	            downloadDialog.dismiss();
	            downloadDialog = null;
	        } else if (event.status == 1) {
	            downloadDialog.setProgress(event.progress);
	        } else if (event.status == 3) {
	            ToastUtil.showShort("Download Error, Do not has Permission!" );
	            downloadDialog.dismiss();
	            downloadDialog = null;
	        }
	    }
	}

	private void loadData() {
		// Clearing the list and resetting both flags first keeps a retry from mixing in old
		// results or reusing done states from the previous run.
		musicList.clear();
		soundDone = false;
		jamendoDone = false;
		showLoading();
		
		
		// Type 2 uses one request: a successful, non-empty dataset fills the list, an empty or
		// unsuccessful reply shows the empty state, and only a transport failure shows the error
		// state.
		if(type == 2){
			   trackCall = ServiceFactory.createFreeMusicArchiveService(OKGOInterface.class).getTracksBySearch(
			           ApiConfig.archiveApiKey, 20, query, 1);
			   trackCall.enqueue(new Callback<ArchiveDataset<Track>>() {
			       @Override
			       public void onResponse(Call<ArchiveDataset<Track>> call, Response<ArchiveDataset<Track>> response) {
			          
			           if (response.isSuccessful() && response.body() != null && response.body().getDataset().size() > 0) {
			               for (int i = 0; i < response.body().getDataset().size(); i++) {
			                   MusicBean bean = new MusicBean();
			                   bean.id = response.body().getDataset().get(i).getId();
			                   bean.channel = MusicBean.CHANNEL_ARCHIVE;
			                   bean.setTitle(response.body().getDataset().get(i).getTitle());
			                   bean.setArtistName(response.body().getDataset().get(i).getArtistName());
			                   // The duration string is used as delivered, while the other sources
			                   // format a numeric duration with TimeUtil.
			                   bean.setDurationstr(response.body().getDataset().get(i).getDuration());
			                   bean.setDownloadUrl(response.body().getDataset().get(i).getFileUrl());
			                   bean.setListenUrl(response.body().getDataset().get(i).getListenUrl());
			                   bean.setImage(response.body().getDataset().get(i).getImage());
			                   musicList.add(bean);
			               }
			               showResults();
			           } else {
			        	   showEmpty();
			           }
			       }

			       @Override
			       public void onFailure(Call<ArchiveDataset<Track>> call, Throwable t) {
			           showError();
			       }
			   });
		}else if(type == 3){
			   // Type 3 runs the same search as the first type 1 request, but on its own and with
			   // its own empty and error handling.
			   soundCall = ServiceFactory.createSoundCloudService(OKGOInterface.class).searchSoundMp3(ApiConfig.soundId, query);
			   soundCall.enqueue(new Callback<SoundBean[]>() {

			       @Override
			       public void onResponse(Call<SoundBean[]> call, Response<SoundBean[]> response) {
			           if (response.isSuccessful()) {
			               if (response.body() != null && response.body().length > 0) {
			                   for (int i = 0; i < response.body().length; i++) {
			                       MusicBean bean = new MusicBean();
			                       bean.id = response.body()[i].id;
			                       bean.channel = MusicBean.CHANNEL_SOUND;
			                       bean.setTitle(response.body()[i].title);
			                       bean.setArtistName(response.body()[i].getArtist());
			                       bean.setDurationstr(TimeUtil.formatDuration(response.body()[i].getDuration()));
			                       bean.setDownloadUrl(response.body()[i].getDownloadUrl());
			                       // Listen and download URLs both come from getDownloadUrl for
			                       // this source.
			                       bean.setListenUrl(response.body()[i].getDownloadUrl());
			                       bean.setImage(response.body()[i].artwork_url);
			                       musicList.add(bean);
			                   }
			                   showResults();
			               } else {
			            	   showEmpty();
			               }
			           } else {
			        	   showEmpty();
			           }
			       }

			       @Override
			       public void onFailure(Call<SoundBean[]> call, Throwable t) {
			           showError();
			       }
			   });
		}else if(type == 1){
			// With ads enabled, type 1 fires two searches in parallel and appends both result sets
			// into musicList; without ads it runs only the jamendoCall search.
			if(CampaignHelper.shouldShowAds()){
				   // search both sources; results are shown once both requests are done
				   soundCall = ServiceFactory.createSoundCloudService(OKGOInterface.class).searchSoundMp3(ApiConfig.soundId, query);
				   soundCall.enqueue(new Callback<SoundBean[]>() {

				       @Override
				       public void onResponse(Call<SoundBean[]> call, Response<SoundBean[]> response) {
				           // Marked done before the body is checked, so an unsuccessful or empty
				           // reply still counts as finished and the merge proceeds with whatever
				           // the other request adds.
				           soundDone = true;
				           if (response.isSuccessful() && response.body() != null) {
				               if (response.body() != null && response.body().length > 0) {
				                   for (int i = 0; i < response.body().length; i++) {
				                       MusicBean bean = new MusicBean();
				                       bean.id = response.body()[i].id;
				                       bean.channel = MusicBean.CHANNEL_SOUND;
				                       bean.setTitle(response.body()[i].title);
				                       bean.setArtistName(response.body()[i].getArtist());
				                       bean.setDurationstr(TimeUtil.formatDuration( response.body()[i].getDuration()));
				                       bean.setDownloadUrl(response.body()[i].getDownloadUrl());
				                       bean.setListenUrl(response.body()[i].getDownloadUrl());
				                       bean.setImage(response.body()[i].artwork_url);
				                       musicList.add(bean);
				                   }
				                  
				               }
				           }
				           checkAllLoaded();
				       }

				       @Override
				       public void onFailure(Call<SoundBean[]> call, Throwable t) {
				           // A failure here is treated like an empty result: no error state is
				           // shown, only the merge check runs.
				           soundDone = true;
				           checkAllLoaded();
				       }
				   });
				   jamendoCall = ServiceFactory.createJamendoService(OKGOInterface.class).searchMp3(ApiConfig.clientId, 20, query, 0);
				   jamendoCall.enqueue(new Callback<ResultBean>() {
				       @Override
				       public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
				           // Same completion rule as soundDone; whichever callback arrives second
				           // triggers the shuffle and the display.
				           jamendoDone = true;
				           if (response.isSuccessful() && response.body().headers.getCode() == 0 && response.body().results

				                   != null) {
				               // Results are appended without clearing, since the other request
				               // may already have added its songs.
				               for (int i = 0; i < response.body().results.size(); i++) {
				            	   MusicBean bean = new MusicBean();
				                   bean.channel = MusicBean.CHANNEL_JAMENDO;
				                   bean.id = response.body().results.get(i).id;
				                   bean.setTitle(response.body().results.get(i).name);
				                   bean.setArtistName(response.body().results.get(i).artist_name);
				                   bean.setDurationstr(TimeUtil.formatDuration(response.body().results.get(i).duration));
				                   bean.setDownloadUrl(response.body().results.get(i).audiodownload);
				                   bean.setListenUrl(response.body().results.get(i).audio);
				                   bean.setImage(response.body().results.get(i).image);
				                   musicList.add(bean);
				               }
				           }
				           checkAllLoaded();
				       }

				       @Override
				       public void onFailure(Call<ResultBean> call, Throwable t) {
				           jamendoDone = true;
				           checkAllLoaded();
				           
				       }
				   });
					   
			   }else{
				   // Single-source type 1: unlike the merged path, an unusable reply shows the
				   // empty state and a failure shows the error state.
				   jamendoCall = ServiceFactory.createJamendoService(OKGOInterface.class).searchMp3(ApiConfig.clientId, 20, query, 0);
				   jamendoCall.enqueue(new Callback<ResultBean>() {
				       @Override
				       public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
				           if (response.isSuccessful() && response.body() != null && response.body().headers.getCode() == 0 && response.body().results != null) {
				               for (int i = 0; i < response.body().results.size(); i++) {
				               	MusicBean bean = new MusicBean();
				                   bean.channel = MusicBean.CHANNEL_JAMENDO;
				                   bean.id = response.body().results.get(i).id;
				                   bean.setTitle(response.body().results.get(i).name);
				                   bean.setArtistName(response.body().results.get(i).artist_name);
				                   bean.setDurationstr(TimeUtil.formatDuration(response.body().results.get(i).duration));
				                   bean.setDownloadUrl(response.body().results.get(i).audiodownload);
				                   bean.setListenUrl(response.body().results.get(i).audio);
				                   bean.setImage(response.body().results.get(i).image);
				                   musicList.add(bean);
				               }
				               showResults();
				              
				           } else {
				        	   showEmpty();
				           }
				       }

				       @Override
				       public void onFailure(Call<ResultBean> call, Throwable t) {
				    	   showError();
				       }
				   });
				   
			   }
		}else if(type == 4){
			   
			   // Type 4 requires response code 0 before reading the song list; any other code, or
			   // a missing or empty list, shows the empty state.
			   qCall = ServiceFactory.createQqMusicService(OKGOInterface.class).getQSearch(query);
			   qCall.enqueue(new Callback<QBean>() {

			       @Override
			       public void onResponse(Call<QBean> call, Response<QBean> response) {
			           if (response.isSuccessful() && response.body() != null && response.body().code == 0) {
			               if (response.body().data != null && response.body().data.song != null && response.body().data.song.list != null && response.body().data.song.list.size() > 0) {
			                   for (int i = 0; i < response.body().data.song.list.size(); i++) {
			                   	MusicBean bean = new MusicBean();
			                   	bean.channel = MusicBean.CHANNEL_Q;
			                       bean.id = response.body().data.song.list.get(i).songmid;
			                       bean.setTitle(response.body().data.song.list.get(i).songname);
			                       // Artist falls back to the album name when the singer list is
			                       // null or empty; otherwise the first singer is used.
			                       if (response.body().data.song.list.get(i).singer != null && response.body().data.song.list.get(i).singer.size() > 0) {
			                           bean.setArtistName(response.body().data.song.list.get(i).singer.get(0).name);
			                       } else {
			                          bean.setArtistName(response.body().data.song.list.get(i).albumname);
			                       }
			                       bean.setDownloadUrl( response.body().data.song.list.get(i).download1());
			                       bean.setListenUrl(response.body().data.song.list.get(i).download1());
			                       bean.setImage(response.body().data.song.list.get(i).getImage());
			                       // All three alternative URLs are kept on the bean, and the
			                       // first of them also serves as the main download and listen
			                       // URL.
			                       bean.downloadUrl1 = response.body().data.song.list.get(i).download1();
			                       bean.downloadUrl2 = response.body().data.song.list.get(i).download2();
			                       bean.downloadUrl3 = response.body().data.song.list.get(i).download3();

			                       musicList.add(bean);
			                   }
			                   showResults();
			                   
			               }else{
			            	   showEmpty();
			               }
			           } else {
			        	   showEmpty();
			           }
			       }

			       @Override
			       public void onFailure(Call<QBean> call, Throwable t) {
			           showError();
			       }
			   });
		}else if(type ==5){
			   // Type 5 requires the state field to be 0 before songs are read.
			   xmCall = ServiceFactory.createXiamiService(OKGOInterface.class).getXMSearch(query);
			   xmCall.enqueue(new Callback<XmBean>() {

			       @Override
			       public void onResponse(Call<XmBean> call, Response<XmBean> response) {
			           if (response.isSuccessful() && response.body() != null && response.body().state == 0) {
			               if (response.body().data != null && response.body().data.songs != null && response.body().data
			.songs.size() > 0) {
			                   for (int i = 0; i < response.body().data.songs.size(); i++) {
			                   	MusicBean bean = new MusicBean();
			                   	bean.channel = MusicBean.CHANNEL_XM;
			                       bean.id = response.body().data.songs.get(i).song_id;
			                       bean.setTitle(response.body().data.songs.get(i).song_name);
			                       // The artist column is filled from album_name for this source.
			                       bean.setArtistName(response.body().data.songs.get(i).album_name);
			                       bean.setDownloadUrl(response.body().data.songs.get(i).listen_file);
			                       bean.setListenUrl(response.body().data.songs.get(i).listen_file);
			                       bean.setImage(response.body().data.songs.get(i).album_logo);
			                       musicList.add(bean);
			                       
			                   }
			                   showResults();
			                   
			               }else{
			            	   showEmpty();
			               }
			           } else {
			        	   showEmpty();
			           }
			       }

			       @Override
			       public void onFailure(Call<XmBean> call, Throwable t) {
			           showError();
			       }
			   });
		}else if(type == 6){
			   // Type 6 results carry only id, title, author and a small picture.
			   bdCall = ServiceFactory.createBaiduService(OKGOInterface.class).getBDSearch(query);
			   bdCall.enqueue(new Callback<BDBean>() {

			       @Override
			       public void onResponse(Call<BDBean> call, Response<BDBean> response) {
			           if (response.isSuccessful() && response.body() != null &&
			                   response.body().result != null && response.body().result.song_info != null && response.body().result.song_info.song_list != null && response.body().result.song_info.song_list.size() > 0) {
			               for (int i = 0; i < response.body().result.song_info.song_list.size(); i++) {
			               	MusicBean bean = new MusicBean();
			               	bean.channel = MusicBean.CHANNEL_BD;
			                   bean.id = response.body().result.song_info.song_list.get(i).song_id;
			                   bean.setTitle(response.body().result.song_info.song_list.get(i).title);
			                   bean.setArtistName(response.body().result.song_info.song_list.get(i).author);
			                   // Download and listen URLs are left null for this source.
			                   bean.setDownloadUrl( null);
			                   bean.setListenUrl(null);
			                   bean.setImage(response.body().result.song_info.song_list.get(i).pic_small);
			                   musicList.add(bean);
			               }
			               showResults();
			               
			           }else{
			        	   showEmpty();
			           }
			       }

			       @Override
			       public void onFailure(Call<BDBean> call, Throwable t) {
			           showError();
			       }
			   });
		}
	
	}

	/**
	 * Runs the merged display only when both type 1 requests have answered; shuffling interleaves
	 * the two sources instead of showing one block after the other. If both came back empty or
	 * failed, showResults falls through to the empty state.
	 */
	private void checkAllLoaded() {
	    if (soundDone && jamendoDone) {
	        Collections.shuffle(musicList);
	        showResults();
	    }
	}
	private void showResults() {
	    // An empty list goes to the empty state, so a search with no hits never shows the content
	    // view.
	    if (musicList == null || musicList.size() == 0) {
	        showEmpty();
	    } else {
	        showContent();
	        // For types 3 and 4, one native ad is inserted at a random position among the first
	        // five slots when the ad manager reports at least one ad; showContent has already run,
	        // so the ad appears with the refresh below.
	        if ((type == 3 || type == 4) && AdManager.getInstance().getNativeAdCount() > 0) {
	        	MusicADBean bean = new MusicADBean();
	            bean.nativeAd = AdManager.getInstance().nextNativeAd();
	            // nextInt(5) gives 0 to 4, clamped to the last existing index: with 3 songs a draw
	            // of 4 becomes 2, placing the ad before the last song, and with 1 song the ad
	            // always goes first.
	            int adIndex = new Random().nextInt(5);
	            if (adIndex > musicList.size() - 1) {
	                adIndex = musicList.size() - 1;
	            }
	            musicList.add(adIndex, bean);
	        }
	        // When adapter is null the change exists only in musicList.
	        if(adapter!=null){
	        	adapter.notifyDataSetChanged();
	        }
	    }
	}
}
