CREATE TABLE IF NOT EXISTS smdm_business_report (
  id int NOT NULL AUTO_INCREMENT,
  business_id int DEFAULT NULL,
  business_name varchar(255) DEFAULT NULL,
  type int DEFAULT NULL,
  trade_id int DEFAULT NULL,
  trade_name varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  register_num int DEFAULT NULL,
  present_num int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_call_center_cost (
  id int NOT NULL AUTO_INCREMENT,
  end_time datetime DEFAULT NULL,
  price decimal(12,2) DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  start_time datetime DEFAULT NULL,
  type int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_team_business_cost (
  id int NOT NULL AUTO_INCREMENT,
  type int DEFAULT NULL,
  cost_name varchar(255) DEFAULT NULL,
  price decimal(12,2) DEFAULT NULL,
  bus_seat_num int DEFAULT NULL,
  city_id int DEFAULT NULL,
  city_name varchar(255) DEFAULT NULL,
  is_deleted int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  num int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_team_business_cost_report (
  id int NOT NULL AUTO_INCREMENT,
  business_id int DEFAULT NULL,
  business_name varchar(255) DEFAULT NULL,
  cost_id int DEFAULT NULL,
  num int DEFAULT NULL,
  total_price decimal(12,2) DEFAULT NULL,
  register_num int DEFAULT NULL,
  present_num int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  type int DEFAULT NULL,
  cost_name varchar(255) DEFAULT NULL,
  price decimal(12,2) DEFAULT NULL,
  bus_seat_num int DEFAULT NULL,
  city_id int DEFAULT NULL,
  city_name varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_team_business_day_report (
  id int NOT NULL AUTO_INCREMENT,
  type int DEFAULT NULL,
  count_time datetime DEFAULT NULL,
  new_team_num int DEFAULT NULL,
  old_team_num int DEFAULT NULL,
  new_audienc_num int DEFAULT NULL,
  old_audienc_num int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  count_time_str varchar(255) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_count_time (count_time, type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_trade_report (
  id int NOT NULL AUTO_INCREMENT,
  trade_id int DEFAULT NULL,
  trade_name varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  type int DEFAULT NULL,
  trade_business_staff_num int DEFAULT NULL,
  trade_business_staff_present_num int DEFAULT NULL,
  trade_business_num int DEFAULT NULL,
  trade_business_present_num int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
