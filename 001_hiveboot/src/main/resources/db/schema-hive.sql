CREATE TABLE IF NOT EXISTS smdm_hive (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  status int DEFAULT 1,
  user_id int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_hive_user (
  id int NOT NULL AUTO_INCREMENT,
  hive_id int DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  user_id int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
