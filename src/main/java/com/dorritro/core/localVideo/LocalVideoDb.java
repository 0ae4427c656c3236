/*
 * Runs the VideoInfo table operations as DbCommand objects passed to sendCommand. execute does the
 * ORMLite work and may store a value in result.resultObject, and onSucceed or onFail handles the
 * outcome. The list read feeds its result to the core's getVideoInfoInDB, save and delete report
 * to ILocalVideoClient, and the rename and position updates only log. renameVideoDri rewrites the
 * path and recomputed id of every row in a folder, then reads the list again.
 */
package com.dorritro.core.localVideo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.dorritro.core.CoreError;
import com.dorritro.core.CoreFactory;
import com.dorritro.core.db.AbstractBaseDb;
import com.dorritro.core.db.DbCommand;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.framework.util.log.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LocalVideoDb extends AbstractBaseDb {

    /**
     * Result codes sent to clients: OK for success, ERROR for a failed delete.
     */
    private static final int OK = 0;
    private static final int ERROR = -1;

    public void getVideoInfoList() {
        DbCommand cmd = new DbCommand() {
			@Override
            public void execute() throws Exception {
                MLog.info(this, "getLocalVideoInfo execute");
                Dao<VideoInfo, Long> dao = getDao(VideoInfo.class);
				// Sorted by path, then name, so the items of one folder sit together; clients get
				// this order when no sort comparator applies.
				result.resultObject = dao.queryBuilder()
						.orderBy("path", true)
						.orderBy("name", true).query();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSucceed(Object obj) {
				List<VideoInfo> list = (List<VideoInfo>)obj;
				MLog.info(this, "getLocalVideoInfo  succeeded size "
						+ (list != null ? list.size() : 0));
				// The list goes to the core, which may delete rows for missing files and send this
				// read again before clients see anything.
				CoreFactory.getCore(ILocalVideoCore.class).getVideoInfoInDB(list);
            }

            @Override
            public void onFail(CoreError error) {
                MLog.info(this, "getLocalVideoInfo  failed: " + error.message, error.throwable);
                // A null list tells the core that the read failed; the core then notifies clients
                // with null and ends the load.
                CoreFactory.getCore(ILocalVideoCore.class).getVideoInfoInDB(null);
            }
        };

        sendCommand(cmd);
    }
    public void getVideoInfo(final long vid) {
        DbCommand cmd = new DbCommand() {
			@Override
            public void execute() throws Exception {
                MLog.info(this, "getLocalVideoInfo execute");
                Dao<VideoInfo, Long> dao = getDao(VideoInfo.class);
                // queryForId returns null when no row has this id.
                result.resultObject = dao.queryForId(vid);
            }

            @Override
            public void onSucceed(Object obj) {
                // queryForId yields a single VideoInfo, not a list
                MLog.info(this, "getLocalVideoInfo  succeeded size " + (obj != null ? 1 : 0));
            }

            @Override
            public void onFail(CoreError error) {
                MLog.info(this, "getLocalVideoInfo  failed: " + error.message, error.throwable);
            }
        };

        sendCommand(cmd);
    }

    public void saveVideoInfo(final VideoInfo info, final int type) {
        // A null item sends no command.
        if (info != null) {
            DbCommand cmd = new DbCommand() {
                @Override
                public void execute() throws Exception {
                    dbContext.getDbHelper();
                    final Dao<VideoInfo, Long> dao = getDao(VideoInfo.class);
                    // An existing row is overwritten only when type is 1. For example, type 0 with
                    // a stored row writes nothing, yet execute still ends without error.
                    VideoInfo cur = dao.queryForId(info.videoId);
                    if (cur == null || type == 1) {
                        dao.callBatchTasks(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                // createOrUpdate inserts when the id is new and updates the row
                                // otherwise.
                                dao.createOrUpdate(info);
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onSucceed(Object obj) {
                    // a stream that the user added joins the list at once; scanned files don't
                    if (info.custom) {
                        notifyClients(ILocalVideoClient.class, "onSaveVideoInfo", OK);
                    }
                }

                @Override
                public void onFail(CoreError error) {
                    MLog.error(this, "saveLocalVideoInfo failed  " + error.message, error.throwable);
                }
            };

            sendCommand(cmd);
        }
    }

    public void renameVideoInfo(final VideoInfo info) {
        DbCommand cmd = new DbCommand() {
            @Override
            public void execute() throws Exception {
                Dao<VideoInfo, Long> dao = getDao(VideoInfo.class);

                UpdateBuilder<VideoInfo, Long> updateBuilder = dao.updateBuilder();
                // The row is found by the id held before the rename; the id column itself is
                // rewritten below.
                updateBuilder.where().idEq(Long.valueOf(info.videoId));
                updateBuilder.updateColumnValue("name", info.getName());
                updateBuilder.updateColumnValue("path", info.getPath());
                // The int sum of both hash codes is widened to long, so it can overflow and go
                // negative, and it must match the id formula used for new rows. The item takes
                // its row's new id, so later saves and deletes find the row.
                long videoId = info.getName().hashCode() + info.getPath().hashCode();
                updateBuilder.updateColumnValue("videoId", videoId);
                updateBuilder.update();
                info.videoId = videoId;
            }

            @Override
            public void onSucceed(Object object) {
                MLog.debug(this, "renameVideoInfo succeeded");
            }

            @Override
            public void onFail(CoreError error) {
            }
        };

        sendCommand(cmd);
    }

    public void updateLastPosition(final VideoInfo info) {
        DbCommand cmd = new DbCommand() {
            @Override
            public void execute() throws Exception {
                Dao<VideoInfo, Long> dao = getDao(VideoInfo.class);

                UpdateBuilder<VideoInfo, Long> updateBuilder = dao.updateBuilder();
                // Only the lastPosition column of the row with this id changes; no row changes if
                // the id is absent.
                updateBuilder.where().idEq(Long.valueOf(info.videoId));
                updateBuilder.updateColumnValue("lastPosition", info.getLastPosition());
                updateBuilder.update();
            }

            @Override
            public void onSucceed(Object object) {
                MLog.debug(this, "renameVideoInfo succeeded");
            }

            @Override
            public void onFail(CoreError error) {
            }
        };

        sendCommand(cmd);
    }

    public void renameVideoDri(final String oldPath, final String newPath) {
        DbCommand cmd = new DbCommand() {
            @Override
            public void execute() throws Exception {
                final Dao<VideoInfo, Long> dao = getDao(VideoInfo.class);
                dao.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        QueryBuilder<VideoInfo, Long> qb = dao.queryBuilder();
                        qb.selectColumns("path");
                        qb.where().eq("path", oldPath);
                        // Loads every row in the old folder; each one is then updated separately
                        // inside the batch.
                        List<VideoInfo> data = dao.queryForEq("path", oldPath);
                        for (VideoInfo item : data) {
                            item.setPath(newPath);
                            // Uses the same id formula as renameVideoInfo: the name hash plus the
                            // new folder hash, added as int before widening.
                            item.videoId = item.name.hashCode() + newPath.hashCode();
                            UpdateBuilder<VideoInfo, Long> updateBuilder = dao.updateBuilder();
                            // only touch the row of this item
                            updateBuilder.where().eq("path", oldPath).and().eq("name", item.name);
                            updateBuilder.updateColumnValue("path", newPath);
                            updateBuilder.updateColumnValue("videoId", item.videoId);
                            updateBuilder.update();
                        }
                        return null;
                    }
                });
            }

            @Override
            public void onSucceed(Object object) {
                MLog.debug(this, "renameVideoInfo succeeded");
                // Reads the list again so the core and clients get the renamed folder.
                getVideoInfoList();
            }

            @Override
            public void onFail(CoreError error) {
            }
        };

        sendCommand(cmd);
    }

    public void deleteVideoInfo(final List<VideoInfo> infoList) {
        // A null list sends no command; an empty list still sends one.
        if (infoList != null) {
            DbCommand cmd = new DbCommand() {
                @Override
                public void execute() throws Exception {
                    MLog.debug(this, "deleteVideoInfo execute..");
                    Dao<VideoInfo, Long> dao = getDao(VideoInfo.class);
                    List<Long> idList = new ArrayList<Long>();
                    for (VideoInfo info : infoList) {
                        idList.add(Long.valueOf(info.getId()));
                    }
                    // All rows are deleted by id in a single deleteIds call, and the count it
                    // returns is logged on success.
                    result.resultObject = dao.deleteIds(idList);
                }

                @Override
                public void onSucceed(Object obj) {
                    MLog.debug(this, "deleteVideoInfo succeeded, effectCount=%d", obj);
                    notifyClients(ILocalVideoClient.class, "onDeleteVideoInfo", OK);
                }

                @Override
                public void onFail(CoreError error) {
                    MLog.info(this, "deleteVideoInfo  failed: " + error.message, error.throwable);
                    // Clients learn of both outcomes, with ERROR on any failure of the delete.
                    notifyClients(ILocalVideoClient.class, "onDeleteVideoInfo", ERROR);
                }
            };

            sendCommand(cmd);
        }
    }
}
