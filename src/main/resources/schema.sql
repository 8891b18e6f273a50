-- Tables of database.db, created when missing. Statements end with a semicolon.
CREATE TABLE IF NOT EXISTS BOOMBOXES (
    uuid TEXT PRIMARY KEY,
    owner TEXT NOT NULL,
    loc TEXT NOT NULL,
    yaw REAL,
    is_locked BOOLEAN,
    volume INTEGER,
    is_headphones BOOLEAN,
    acceleration INTEGER,
    catalog_list TEXT NOT NULL,
    playlist_list TEXT NOT NULL,
    records TEXT NOT NULL,
    particles TEXT,
    disco_floor TEXT,
    bar_color TEXT,
    bar_style TEXT,
    disco_ball TEXT,
    pocket_boombox TEXT,
    auto_play BOOLEAN
);
CREATE TABLE IF NOT EXISTS SONG_STATS (
    song_id TEXT PRIMARY KEY,
    own INTEGER,
    auditions INTEGER
);
