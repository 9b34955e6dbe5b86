-- The subway database seoulsubway.db: shipped as src/main/res/raw/coredata.db (R.raw.coredata, the
-- file IntroActivity copies into place) and served by the stand-in server as the database download.
-- Remake it with:  rm -f src/main/res/raw/coredata.db && sqlite3 src/main/res/raw/coredata.db < seoulsubway.sql
--
-- It holds both schemas the code queries: the older one (tbl_station, table_stationtime, tbl_stats,
-- tbl_beacon, alarm, tbl_draw, tbl_draw_landmark, tbl_tourlistspot; util/StationSQLOperator) and the
-- newer one (table_station, table_stationnext, table_subway_schd, _sat, _sun; util/db/StationSQLOperator).
-- Data: Seoul (SE) lines 1 and 4, which cross at Seoul Station (133 on line 1, 426 on line 4).
-- Station codes are the station ids of both schemas; positions are pixels of the 1600x1200 Seoul map
-- images (res/drawable-nodpi/subwaymap.png, subwaymap_se*.png), which draw the lines and stations there.
-- Directions: iotag/way_type 1 runs towards prevstation (the line's first station), 2 towards nextstation.
PRAGMA user_version = 2;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- the older schema ------------------------------------------------------------------------------
CREATE TABLE tbl_station (code TEXT, extracode INTEGER, line TEXT, simplechinese TEXT, tradChinese TEXT,
    japanese TEXT, english TEXT, korean TEXT, pinyin TEXT, posx TEXT, posy TEXT, cantransfer TEXT,
    usetime REAL, coordinate TEXT, bookmark INTEGER DEFAULT -1, city TEXT, platform TEXT, gate TEXT,
    toilet TEXT, prevstation TEXT, nextstation TEXT, frcode TEXT);

-- usetime is the minutes of the ride arriving at the station from the one before it on the line;
-- coordinate is "lat,lng"
INSERT INTO tbl_station (code, extracode, line, simplechinese, tradChinese, japanese, english, korean, pinyin,
    posx, posy, cantransfer, usetime, coordinate, city, platform, gate, toilet, prevstation, nextstation, frcode) VALUES
('130', 130, '1', '钟路3街', '鐘路3街', '鍾路3街', 'Jongno 3(sam)-ga', '종로3가', 'zhonglusanjie', '800', '180', '0', 0, '37.5704,126.9921', 'SE', '0', 'R', 'I', '0', '131', '130'),
('131', 131, '1', '钟阁', '鐘閣', '鐘閣', 'Jonggak', '종각', 'zhongge', '800', '360', '0', 2, '37.5702,126.9831', 'SE', '0', 'R', 'O', '130', '132', '131'),
('132', 132, '1', '市厅', '市廳', '市庁', 'City Hall', '시청', 'shiting', '800', '540', '0', 2, '37.5657,126.9769', 'SE', '1', 'L', 'I', '131', '133', '132'),
('133', 133, '1', '首尔站', '首爾站', 'ソウル駅', 'Seoul Station', '서울역', 'shouerzhan', '800', '720', '4', 3, '37.5547,126.9707', 'SE', '1', 'A', 'A', '132', '134', '133'),
('134', 134, '1', '南营', '南營', '南営', 'Namyeong', '남영', 'nanying', '800', '900', '0', 2, '37.5414,126.9714', 'SE', '0', 'R', 'O', '133', '135', '134'),
('135', 135, '1', '龙山', '龍山', '竜山', 'Yongsan', '용산', 'longshan', '800', '1080', '0', 3, '37.5298,126.9648', 'SE', '1', 'L', 'I', '134', '0', '135'),
('424', 424, '4', '明洞', '明洞', '明洞', 'Myeong-dong', '명동', 'mingdong', '1400', '720', '0', 0, '37.5609,126.9863', 'SE', '0', 'R', 'I', '0', '425', '424'),
('425', 425, '4', '会贤', '會賢', '会賢', 'Hoehyeon', '회현', 'huixian', '1100', '720', '0', 2, '37.5585,126.9782', 'SE', '0', 'L', 'O', '424', '426', '425'),
('426', 426, '4', '首尔站', '首爾站', 'ソウル駅', 'Seoul Station', '서울역', 'shouerzhan', '800', '720', '1', 2, '37.5547,126.9707', 'SE', '1', 'A', 'A', '425', '427', '426'),
('427', 427, '4', '淑大入口', '淑大入口', '淑大入口', 'Sookmyung Women''s Univ.', '숙대입구', 'shudarukou', '500', '720', '0', 2, '37.5448,126.9725', 'SE', '0', 'R', 'I', '426', '428', '427'),
('428', 428, '4', '三角地', '三角地', '三角地', 'Samgakji', '삼각지', 'sanjiaodi', '200', '720', '0', 2, '37.5347,126.9731', 'SE', '1', 'L', 'O', '427', '0', '428');

-- one counter per station, raised by updateClick
CREATE TABLE tbl_stats (station_code TEXT, click INTEGER DEFAULT 0);
INSERT INTO tbl_stats (station_code) SELECT code FROM tbl_station;

CREATE TABLE tbl_beacon (push_id TEXT, ticker_title TEXT, content_text TEXT, big_picture TEXT, contents TEXT, end_date TEXT);

CREATE TABLE alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, line TEXT, alarm_time TEXT, minute INTEGER,
    simpleChinese TEXT, tradChinese TEXT, japanese TEXT, english TEXT);

CREATE TABLE table_stationtime (id INTEGER PRIMARY KEY AUTOINCREMENT, line TEXT, code TEXT, time TEXT,
    fromstation TEXT, tostation TEXT, weektag INTEGER, iotag INTEGER, express TEXT);

-- station names drawn on the map
CREATE TABLE tbl_draw (code TEXT, frcode TEXT, city TEXT, korean TEXT, line TEXT, simplechinese TEXT,
    tradechinese TEXT, japanese TEXT, english TEXT, name_x TEXT, name_y TEXT, name_x_e TEXT, name_y_e TEXT,
    posx_k INTEGER, posx INTEGER, posy INTEGER, exchange TEXT, posx_e INTEGER, posy_e INTEGER, major_station TEXT);
INSERT INTO tbl_draw SELECT code, frcode, city, korean, line, simplechinese, tradChinese, japanese, english,
    'R', 'C', 'R', 'C', posx + 20, posx + 20, posy, CASE WHEN cantransfer = '0' THEN 'N' ELSE 'Y' END,
    posx + 20, posy, CASE WHEN cantransfer = '0' THEN 'N' ELSE 'Y' END FROM tbl_station WHERE line = '1' OR cantransfer = '0';

CREATE TABLE tbl_draw_landmark (id INTEGER PRIMARY KEY, "order" INTEGER, korean TEXT, simplechinese TEXT,
    tradchinese TEXT, japanese TEXT, english TEXT, station_name TEXT, scode TEXT, posx INTEGER, posy INTEGER,
    product_id TEXT, city TEXT, namex INTEGER, namey INTEGER, s_simplechinese TEXT, s_tradechinese TEXT,
    s_korean TEXT, s_english TEXT, s_japanese TEXT);
INSERT INTO tbl_draw_landmark VALUES (1, 1, '남산서울타워', '南山首尔塔', '南山首爾塔', 'Nソウルタワー', 'N Seoul Tower',
    '회현', '425', 1120, 780, '1001', 'SE', 1130, 820, '会贤', '會賢', '회현', 'Hoehyeon', '会賢');

-- frcode lists the codes of the stations near the spot
CREATE TABLE tbl_tourlistspot (city TEXT, simplechinese TEXT, tradechinese TEXT, japanese TEXT, english TEXT,
    korean TEXT, frcode TEXT, latitude TEXT, longitude TEXT);
INSERT INTO tbl_tourlistspot VALUES ('SE', '南大门市场', '南大門市場', '南大門市場', 'Namdaemun Market', '남대문시장',
    '425,426', '37.5591', '126.9776');

-- the newer schema ------------------------------------------------------------------------------
-- the same stations (coordinate "lat,lng", as StationDTO.getSpotDistance reads it); posx and posy are
-- numbers, so findByPosition's bounds compare them as numbers
CREATE TABLE table_station (stationId TEXT, code TEXT, extracode INTEGER, line TEXT, simplechinese TEXT,
    tradechinese TEXT, japanese TEXT, english TEXT, malaysia TEXT, korean TEXT, pinyin TEXT, posx INTEGER,
    posy INTEGER, cantransfer TEXT, usetime REAL, coordinate TEXT, bookmark INTEGER DEFAULT -1, city TEXT,
    platform TEXT, gate TEXT, toilet TEXT, prevstation TEXT, nextstation TEXT, frcode TEXT);
INSERT INTO table_station SELECT code, code, extracode, line, simplechinese, tradChinese, japanese, english,
    english, korean, pinyin, posx, posy, cantransfer, usetime, coordinate, bookmark, city, platform, gate, toilet, prevstation, nextstation, frcode FROM tbl_station;

CREATE TABLE table_stationnext (station_id TEXT, line TEXT, next_station_id TEXT, way_type TEXT);
INSERT INTO table_stationnext SELECT stationId, line, nextstation, '2' FROM table_station WHERE nextstation <> '0'
    UNION ALL SELECT stationId, line, prevstation, '1' FROM table_station WHERE prevstation <> '0';

-- one row per station, hour and direction; time_list holds the departures of that hour as
-- "minute(destination stationId)" tokens separated by spaces, time_exp the express ones
CREATE TABLE table_subway_schd (station_id TEXT, line TEXT, time TEXT, time_list TEXT, time_exp TEXT, way_type TEXT);
CREATE TABLE table_subway_schd_sat (station_id TEXT, line TEXT, time TEXT, time_list TEXT, time_exp TEXT, way_type TEXT);
CREATE TABLE table_subway_schd_sun (station_id TEXT, line TEXT, time TEXT, time_list TEXT, time_exp TEXT, way_type TEXT);

-- timetables ------------------------------------------------------------------------------------
-- Trains leave each end of a line at the base minutes of every hour from 5 to 23 (weekday :00 :20
-- :40, Saturday :05 :35, holiday :10 :40) and take 2 minutes between stations.
CREATE TEMP TABLE base (weektag INTEGER, m INTEGER);
INSERT INTO base VALUES (1, 0), (1, 20), (1, 40), (2, 5), (2, 35), (3, 10), (3, 40);
CREATE TEMP TABLE pos AS SELECT s.code, s.line,
    (SELECT count(*) FROM tbl_station t WHERE t.line = s.line AND t.extracode < s.extracode) AS i,
    (SELECT count(*) FROM tbl_station t WHERE t.line = s.line) AS n,
    (SELECT code FROM tbl_station t WHERE t.line = s.line ORDER BY extracode LIMIT 1) AS first,
    (SELECT code FROM tbl_station t WHERE t.line = s.line ORDER BY extracode DESC LIMIT 1) AS last
    FROM tbl_station s;
CREATE TEMP TABLE dep AS WITH RECURSIVE hours(h) AS (SELECT 5 UNION ALL SELECT h + 1 FROM hours WHERE h < 23)
    SELECT p.line, p.code, h, b.m + 2 * p.i AS m, p.first AS fromstation, p.last AS tostation, b.weektag, 2 AS iotag
        FROM pos p, hours, base b WHERE p.i < p.n - 1
    UNION ALL
    SELECT p.line, p.code, h, b.m + 2 * (p.n - 1 - p.i), p.last, p.first, b.weektag, 1
        FROM pos p, hours, base b WHERE p.i > 0;

INSERT INTO table_stationtime (line, code, time, fromstation, tostation, weektag, iotag, express)
    SELECT line, code, printf('%02d:%02d:00', h, m), fromstation, tostation, weektag, iotag, 'N' FROM dep
    ORDER BY weektag, code, iotag, h, m;

INSERT INTO table_subway_schd SELECT code, line, h, group_concat(printf('%02d(%s)', m, tostation), ' '), '', iotag
    FROM (SELECT * FROM dep WHERE weektag = 1 ORDER BY m) GROUP BY code, iotag, h;
INSERT INTO table_subway_schd_sat SELECT code, line, h, group_concat(printf('%02d(%s)', m, tostation), ' '), '', iotag
    FROM (SELECT * FROM dep WHERE weektag = 2 ORDER BY m) GROUP BY code, iotag, h;
INSERT INTO table_subway_schd_sun SELECT code, line, h, group_concat(printf('%02d(%s)', m, tostation), ' '), '', iotag
    FROM (SELECT * FROM dep WHERE weektag = 3 ORDER BY m) GROUP BY code, iotag, h;

-- weekday express trains on line 1 at 8 and 18 o'clock, Jongno 3-ga to Yongsan, stopping at Seoul Station
INSERT INTO table_stationtime (line, code, time, fromstation, tostation, weektag, iotag, express)
    SELECT '1', s.code, printf('%02d:%02d:00', h.h, s.m), '130', '135', 1, 2, 'Y'
    FROM (SELECT '130' AS code, 10 AS m UNION ALL SELECT '133', 14) s, (SELECT 8 AS h UNION ALL SELECT 18) h;
UPDATE table_subway_schd SET time_exp = CASE station_id WHEN '130' THEN '10(135)' ELSE '14(135)' END
    WHERE station_id IN ('130', '133') AND way_type = 2 AND time IN (8, 18);
VACUUM;
